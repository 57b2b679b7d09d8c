/*
 * Message type with an int field and a list of long values, with a presence bit for the int kept
 * in zze. z sets the int and its bit; A copies values into the list, first swapping a read-only
 * list for a mutable copy. x and y read the list's size and elements, and o(int) dispatches
 * creation, schema, default-instance and parser requests like other k7_2 messages.
 */
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class n4_2 extends k7_2<n4_2, n4_2.a_2> implements s8_2 {
    private static volatile w8_2<n4_2> zzd;
    private static final n4_2 zzc = new n4_2();
    private int zze;
    private int zzf;
    /**
     * Starts as the shared c8_2.w list, so A must copy it before it adds anything.
     */
    private q7_2 zzg = c8_2.w;

    static {
        k7_2.q(n4_2.class, zzc);
    }

    public static void A(n4_2 message, List iterable) {
        List values = message.zzg;
        // Replace an immutable list with a mutable copy of twice the size before adding.
        if (!((j6_2) values).d) {
            // The new capacity is double the current size, so a size of 3 gives 6 and an empty
            // list gives 0.
            int i = values.size() << 1;
            message.zzg = ((c8_2) values).e(i);
        }
        // Runs after the swap, so g6_2.i receives the mutable list now stored in the message.
        g6_2.i(iterable, message.zzg);
    }

    public static n4_2.a_2 C() {
        return (n4_2.a_2) zzc.s();
    }

    public static n4_2 D() {
        return zzc;
    }

    public static void z(n4_2 message, int i) {
        message.zze |= 1;
        message.zzf = i;
    }

    public final int B() {
        return zzf;
    }

    public final List<Long> E() {
        return zzg;
    }

    public final boolean F() {
        // Bit 1 is set only by z.
        return (zze & 1) != 0;
    }

    // Dispatches the generated message operations by method id.
    @Override
    public final Object o(int i) {
        switch (x3_2.a[i - 1]) {
            case 1:
                return new n4_2();
            case 2:
                return new n4_2.a_2();
            case 3:
                {
                    Object[] os = {"", "", ""};
                    n4_2 defaultInstance = n4_2.zzc;
                    return new b9_2(defaultInstance, "",
                            os);
                }
            case 4:
                return n4_2.zzc;
            case 5:
                {
                    w8_2 parser = n4_2.zzd;
                    if (parser == null) {
                        // The second read under the lock keeps concurrent first calls from each
                        // creating a parser.
                        synchronized (n4_2.class) {
                            parser = n4_2.zzd;
                            if (parser == null) {
                                parser = new k7_2.a_2<>();
                                n4_2.zzd = parser;
                            }
                        }
                    }
                    return parser;
                }
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final int x() {
        return zzg.size();
    }

    public final long y(int i) {
        // Reads a primitive long from the list, which must be a c8_2 for the cast.
        return ((c8_2) zzg).d(i);
    }

    public static final class a_2 extends k7_2.b_2<n4_2, n4_2.a_2> implements s8_2 {
        public a_2() {
            super(n4_2.D());
        }
    }
}
