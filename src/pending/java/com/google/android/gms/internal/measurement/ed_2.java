/*
 * zza() returns the current value of a boolean flag that an a6_2 factory defines once at class
 * load, with default false.
 */
package com.google.android.gms.internal.measurement;

public final class ed_2 implements fd_2 {
    public static final z5_2 a;

    @Override
    public final boolean zza() {
        return ((Boolean) a.a()).booleanValue();
    }

    static {
        a = new a6_2(null, u5_2.a("com.google.android.gms.measurement"), "", "", true, false, true, false, null).b("measurement.collection.service.update_with_analytics_fix", false);
    }
}
