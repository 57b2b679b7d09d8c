/*
 * Bundles small unrelated callbacks in one class; only accept reads kind, and every other method
 * ignores it.
 */
package app.media;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import app.media.e0_2;
import app.media.h_2;

public final class MiscAdapter implements f2.p_2.a_2, f2.g_2, q2.g_2.b_2, c3.j_2.a_2.a_3, k5.k_2.g_2,
        e8.m_2.a_2, yc.f_2.a_2, bc.a_2.a_3, p9.a_2, v0.i_2 {
    // selects which body runs in the methods that are shared by several callbacks
    public final int kind;

    public MiscAdapter(int arg) {
        this.kind = arg;
    }

    @Override
    public final String f(final Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // An absent ApplicationInfo gives an empty string instead of a number.
        return applicationInfo != null ? String.valueOf(applicationInfo.minSdkVersion) : "";
    }

    @Override
    public final Object g(p9.i_2 task) {
        // Returns the boxed Integer 403 whatever the task.
        return 403;
    }

    @Override
    public final Constructor c()
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Boolean.TRUE.equals counts a null result from isAvailable as false; a missing class
        // throws ClassNotFoundException instead of returning null.
        boolean available = Boolean.TRUE.equals(
                Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null));

        // When available, the constructor taking one int is returned typed as a c3.n_2 subclass,
        // otherwise null.
        return available
                ? Class.forName("androidx.media3.decoder.flac.FlacExtractor")
                        .asSubclass(c3.n_2.class)
                        .getConstructor(int.class)
                : null;
    }

    @Override
    public final void b(final Object o) {
        c2.y_2.c_2 listener = (c2.y_2.c_2) o;
        e0_2 cause = new e0_2(1);
        // Each listener gets a fresh h_2 built from 2, an e0_2(1) cause and 1003.
        listener.j0(new h_2(2, cause, 1003));
    }

    @Override
    public final boolean a() {
        return true;
    }

    @Override
    public final Object e(final JsonReader jsonReader) throws IOException {
        return bc.a_2.g(jsonReader);
    }

    @Override
    public final void h(k5.k_2.f_2 listener, k5.k_2 transition, boolean isReverse) {
        // isReverse is ignored; the transition goes to the listener's l either way.
        listener.l(transition);
    }

    @Override
    public final void accept(final Object o) {
        // Kind 1 calls c on the object; any other kind releases its b field.
        switch (kind) {
            case 1: { ((q2.f_2.a_2)o).c(); break; }
            default: { ((u2.f0_2.b_2) o).b.release(); break; }
        }
    }

    @Override
    public final Object apply(final Object o) {
        final Cursor cursor = (Cursor) o;
        final ArrayList l = new ArrayList<>();
        // Reads from the cursor's current position to its end, one built record per row; no rows
        // gives an empty list, and the cursor is not closed here.
        while (cursor.moveToNext()) {
            final x7.j_2.a_2 builder = x7.s_2.a();
            builder.b(cursor.getString(1));
            builder.c(h8.a_2.b(cursor.getInt(2)));
            final String string = cursor.getString(3);
            // Column 3 is decoded with Base64 default flags and a null column stays null; column 0
            // is never read.
            builder.b = ((string == null) ? null : Base64.decode(string, 0));
            l.add(builder.a());
        }
        return l;
    }

    @Override
    public final void release() {
        // nothing to release
    }
}
