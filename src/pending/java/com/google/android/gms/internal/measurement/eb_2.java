/*
 * Holds one shared instance that supplies the hb_2 kept in field d of its holder. a() calls zza()
 * on it and then returns true whatever zza() returned.
 */
package com.google.android.gms.internal.measurement;

public final class eb_2 implements ya.n_2 {
    public static final eb_2 e = new eb_2();
    public final ya.o_2.c_2 d = new ya.o_2.c_2<>(new gb_2());

    public static boolean a() {
        ((hb_2) e.get()).zza();
        return true;
    }

    @Override
    public final Object get() {
        return (hb_2) this.d.d;
    }
}
