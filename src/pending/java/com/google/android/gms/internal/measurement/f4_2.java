/*
 * Holds a message with two strings, a long, a float, a double and a list of child f4_2 messages,
 * so values can nest as a tree. Presence bits in zze and a shared default instance zzc support it.
 * Static helpers set or clear fields and keep the bits in step: setters OR a bit in, and clearers
 * AND it out and reset the field. List writes first replace the shared z8_2.w list with a k7_2.n
 * copy when b() is false. The builder a_2 calls l() before each write and then applies a static
 * setter to its field e.
 */
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public final class f4_2 extends k7_2<f4_2, f4_2.a_2> implements s8_2 {
    private static final f4_2 zzc;
    private static volatile w8_2<f4_2> zzd;
    private u7_2<f4_2> zzk = (u7_2<f4_2>) (u7_2) z8_2.w;
    /**
     * Presence bits: 1 for zzf, 2 for zzg, 4 for zzh, 16 for zzj; R reads 8.
     */
    private int zze;
    private double zzj;
    private float zzi;
    private long zzh;
    private String zzf = "";
    private String zzg = "";

    static {
        f4_2 instance = new f4_2();
        zzc = instance;
        k7_2.q(f4_2.class, instance);
    }

    public final float E() {
        return zzi;
    }

    public final int H() {
        return zzk.size();
    }

    public final long J() {
        return zzh;
    }

    public final String N() {
        return zzf;
    }

    public final String O() {
        return zzg;
    }

    public final List<f4_2> P() {
        return zzk;
    }

    public final boolean Q() {
        return (zze & 16) != 0;
    }

    public final boolean R() {
        return (zze & 8) != 0;
    }

    public final boolean S() {
        return (zze & 4) != 0;
    }

    public final boolean T() {
        return (zze & 1) != 0;
    }

    public final boolean U() {
        return (zze & 2) != 0;
    }

    public static void A(f4_2 message, f4_2 child) {
        u7_2<f4_2> list = message.zzk;
        // Copies before adding whenever b() is false, so the shared initial list is never
        // modified.
        if (!list.b()) {
            message.zzk = k7_2.n(list);
        }
        message.zzk.add(child);
    }

    public static void B(f4_2 message, String value) {
        // getClass() throws NullPointerException for a null value before anything changes, so bit
        // 1 is never set without a string.
        value.getClass();
        message.zze |= 1;
        message.zzf = value;
    }

    public static void C(f4_2 message, ArrayList children) {
        u7_2<f4_2> list = message.zzk;
        if (!list.b()) {
            message.zzk = k7_2.n(list);
        }
        // The list is made writable first, then it is handed to g6_2.i with the children.
        g6_2.i(children, message.zzk);
    }

    public static void D(f4_2 message) {
        // -17 is the complement of 16 and clears only that bit: zze 22 becomes 6.
        message.zze &= -17;
        message.zzj = 0.0d;
    }

    public static void F(f4_2 message) {
        // -5 clears only bit 4, so S() becomes false while the other flags stay.
        message.zze &= -5;
        message.zzh = 0L;
    }

    public static void G(f4_2 message, String value) {
        value.getClass();
        message.zze |= 2;
        message.zzg = value;
    }

    public static void I(f4_2 message) {
        // Puts back the shared initial list rather than clearing in place, so the next add copies
        // again.
        message.zzk = (u7_2<f4_2>) (u7_2) z8_2.w;
    }

    public static void K(f4_2 message) {
        message.zze &= -3;
        // Resets to the default instance's string, and -3 drops bit 2.
        message.zzg = zzc.zzg;
    }

    public static void y(f4_2 message, double value) {
        message.zze |= 16;
        message.zzj = value;
    }

    public static void z(f4_2 message, long value) {
        message.zze |= 4;
        message.zzh = value;
    }

    public static f4_2.a_2 L() {
        return (f4_2.a_2) zzc.s();
    }

    public static f4_2 M() {
        return zzc;
    }

    @Override
    public final Object o(int i) {
        // Same dispatch as e4_2, through the x3_2.a table at index i - 1.
        switch (x3_2.a[i - 1]) {
            case 1:
                return new f4_2();
            case 2:
                return new f4_2.a_2();
            case 3:
                return new b9_2(zzc, "", new Object[]{"", "", "", "", "", "", "", f4_2.class});
            case 4:
                return zzc;
            case 5:
                // Double-checked under the class lock so concurrent first calls share one parser.
                w8_2 parser = zzd;
                if (parser == null) {
                    synchronized (f4_2.class) {
                        parser = zzd;
                        if (parser == null) {
                            parser = new k7_2.a_2<>();
                            zzd = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return Byte.valueOf((byte) 1);
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final double x() {
        return zzj;
    }

    public static final class a_2 extends k7_2.b_2<f4_2, f4_2.a_2> implements s8_2 {
        public a_2() {
            super(f4_2.M());
        }

        public final void n(long value) {
            // Each builder setter calls l() before it writes into e through the matching static
            // setter.
            l();
            f4_2.z(e, value);
        }

        public final void o(String value) {
            l();
            f4_2.B(e, value);
        }

        public final void p(String value) {
            l();
            f4_2.G(e, value);
        }
    }
}
