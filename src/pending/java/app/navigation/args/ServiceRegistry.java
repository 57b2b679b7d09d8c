/*
 * Groups unrelated helpers: c() returns a one-element c3.n_2 array holding a new y_2, and b()
 * casts its argument to o2.b_2 and calls getClass, which throws NullPointerException on null. The
 * static methods share no state, and the constructor keeps none of its arguments.
 */
package app.navigation.args;

import android.os.Parcel;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import c3.q_2;

import f2.p_2;

import h4.y_2;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceRegistry implements q_2, p_2.a_2 {

    @Override
    public void b(Object value) {
        o2.b_2 entry = (o2.b_2) value;
        entry.getClass();
    }

    @Override
    public c3.n_2[] c() {
        return new c3.n_2[]{
                new y_2(),
        };
    }

    public ServiceRegistry(o2.b_2.a_2 excluded, int writeBehindConcurrentLimit, long writeBehindSendOffsetMillis, long writeBehindSendIntervalMillis) {}

    public static LayoutInflater inflaterFor(RecyclerView recyclerView, String paramName) {
        Intrinsics.checkNotNullParameter(recyclerView, paramName);
        LayoutInflater layoutInflater = LayoutInflater.from(recyclerView.getContext());
        return layoutInflater;
    }

    /**
     * Appends to the caller's builder, so any text already in it leads the result: a builder
     * holding "x" with "a" and "b" returns "xab".
     */
    public static String concatStrings(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        String result = builder.toString();
        return result;
    }

    /**
     * Any Throwable raised while building the fixed one-entry list is rethrown as
     * ServiceConfigurationError carrying the original message and cause.
     */
    public static Iterator loadServices() {
        try {
            Iterator iterator = Arrays.asList(new gp.m_2[]{
                    new cp.a_2(),
            }).iterator();
            return iterator;
        } catch (Throwable e) {
            String message = e.getMessage();
            ServiceConfigurationError serviceConfigurationError = new ServiceConfigurationError(message, e);
            throw serviceConfigurationError;
        }
    }

    /**
     * Writes only the element count; the elements are left for the caller to write from the
     * returned iterator, after the count.
     */
    public static Iterator writeSizeAndIterate(List messages, Parcel parcel) {
        parcel.writeInt(messages.size());
        Iterator iterator = messages.iterator();
        return iterator;
    }

}
