/*
 * Defines one boolean flag at class load through an a6_2 factory, with default false. a() returns
 * the flag's current value and zza() does nothing.
 */
package com.google.android.gms.internal.measurement;

public final class ec_2 implements bc_2 {
    public static final z5_2 a;

    @Override
    public final void zza() {
    }

    @Override
    public final boolean a() {
        return ((Boolean) a.a()).booleanValue();
    }

    static {
        a6_2 factory = new a6_2(null, u5_2.a("com.google.android.gms.measurement"), "", "", true, false, true, false, null);
        a = factory.b("measurement.gmscore_network_migration", false);
        factory.a(0L, "measurement.id.gmscore_network_migration");
    }
}
