/*
 * Gathers unrelated static helpers with a few callback roles. The helpers build lists from
 * varargs, check arguments and throw IllegalArgumentException or NullPointerException, and throw
 * ArithmeticException for count or index overflow. The instance methods log a failed asset pack
 * sync and supply a flag value read from a shared holder. Two shared instances are exposed, and
 * neither holds any state.
 */
package app.oblanex;

import com.google.android.gms.internal.measurement.pc_2;
import com.google.android.gms.internal.measurement.sc_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import builders.Builder;
import checks.NullChecks;
import collections.ArrayAsList;
import collections.ArrayUtils;
import collections.EmptyList;
import common.Marker;
import logging.Logger;
import app.measurement.FlagCache;
import app.measurement.ValueSupplier;
import tasks.FailureListener;

public class AssetPackUtils implements FailureListener, Marker, ValueSupplier {
    public static final AssetPackUtils INSTANCE = new AssetPackUtils();
    public static final AssetPackUtils SECOND_INSTANCE = new AssetPackUtils();

    public static final ArrayList mutableListOf(Object... objArr) {
        // Zero arguments give a fresh empty ArrayList; otherwise the array is wrapped by
        // ArrayAsList and passed to the ArrayList constructor.
        return objArr.length == 0 ? new ArrayList() : new ArrayList(new ArrayAsList(objArr, true));
    }

    // Makes the builder read-only; an empty builder yields the shared empty one.
    public static final Builder freezeBuilder(Builder builder) {
        // Only a builder with no owner may be frozen; otherwise IllegalStateException is thrown
        // before anything is sealed.
        if (builder.owner != null) {
            throw new IllegalStateException();
        }
        builder.seal();
        builder.sealed = true;
        // A size of zero or below returns Builder.EMPTY instead of the builder passed in, so
        // callers must use the return value.
        return builder.size <= 0 ? Builder.EMPTY : builder;
    }

    public static void preconditionBadArgument(String str, boolean z) {
        if (!z) {
            throw new IllegalArgumentException(str);
        }
    }

    public static void preconditionNonNegative(int i) {
        if (i < 0) {
            throw new IllegalArgumentException();
        }
    }

    public static void preconditionNotNull(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }

    public static final int lastIndex(List list) {
        NullChecks.checkParameterNotNull("<this>", list);
        // An empty list gives -1.
        return list.size() - 1;
    }

    public static final List singletonList(Object obj) {
        List list = Collections.singletonList(obj);
        NullChecks.checkExpressionNotNull("singletonList(...)", list);
        return list;
    }

    public static final List listOf(Object... objArr) {
        NullChecks.checkParameterNotNull("elements", objArr);
        // Zero elements return the shared EmptyList.INSTANCE rather than a new list.
        return objArr.length > 0 ? ArrayUtils.asList(objArr) : EmptyList.INSTANCE;
    }

    public static final ArrayList newArrayList(Object... objArr) {
        NullChecks.checkParameterNotNull("elements", objArr);
        // Builds the same result as mutableListOf, but checks the array for null first.
        return objArr.length == 0 ? new ArrayList() : new ArrayList(new ArrayAsList(objArr, true));
    }

    public static final void throwCountOverflow() {
        throw new ArithmeticException("Count overflow has happened.");
    }

    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    @Override // tasks.FailureListener
    public void onFailure(Exception e) {
        Logger logger = PackSyncer.logger;
        // The exception is folded into the message text by String.format, so the logger gets an
        // empty argument array.
        String message = String.format("Could not sync active asset packs. %s", e);
        Object[] args = new Object[0];
        logger.log(message, args);
    }

    @Override // app.measurement.ValueSupplier
    public Object get() {
        List flags = FlagCache.flags;
        // The returned value comes from the object held in pc_2.e, cast to sc_2, via b().
        return ((sc_2) pc_2.e.get()).b();
    }
}
