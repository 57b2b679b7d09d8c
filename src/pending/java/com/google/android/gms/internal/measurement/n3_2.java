/*
 * Message type holding a string and two boolean values plus an int, with presence bits kept in
 * zze. Static setters write fields and their bits, getters read them, and o(int) supplies the
 * shared default instance, new instances, builders, a schema object and a lazily built parser.
 */
package com.google.android.gms.internal.measurement;

public final class n3_2 extends k7_2<n3_2, n3_2.a_2> implements s8_2 {
    /**
     * Parser built on first request in o(int); volatile so a thread that sees it non-null also
     * sees it fully built.
     */
    private static volatile w8_2<n3_2> zzd;
    private static final n3_2 zzc = new n3_2();
    private int zze;
    private boolean zzg;
    private boolean zzh;
    private int zzi;
    private String zzf = "";

    static {
        // Registers the default instance with k7_2 once at class load, after zzc exists.
        k7_2.q(n3_2.class, zzc);
    }

    public static void y(n3_2 message, String name) {
        // Throws NullPointerException on a null name before bit 1 or the field changes.
        name.getClass();
        message.zze |= 1;
        message.zzf = name;
    }

    public static n3_2 z() {
        return zzc;
    }

    public final String A() {
        return zzf;
    }

    public final boolean B() {
        return zzg;
    }

    public final boolean C() {
        return zzh;
    }

    public final boolean D() {
        // D, E and F test presence bits 2, 4 and 8; no shown setter sets them.
        return (zze & 2) != 0;
    }

    public final boolean E() {
        return (zze & 4) != 0;
    }

    public final boolean F() {
        return (zze & 8) != 0;
    }

    // Dispatches the generated message operations by method id.
    @Override
    public final Object o(int i) {
        // Method ids start at 1 while the u3_2.a table is indexed from 0.
        switch (u3_2.a[i - 1]) {
            case 1:
                return new n3_2();
            case 2:
                return new n3_2.a_2();
            case 3:
                {
                    Object[] os = {"", "", "", "", ""};
                    n3_2 defaultInstance = n3_2.zzc;
                    return new b9_2(defaultInstance,
                            "",
                            os);
                }
            case 4:
                return n3_2.zzc;
            case 5:
                {
                    w8_2 parser = n3_2.zzd;
                    if (parser == null) {
                        // Double-checked locking: the second read under the lock stops two threads
                        // each creating a parser.
                        synchronized (n3_2.class) {
                            parser = n3_2.zzd;
                            if (parser == null) {
                                parser = new k7_2.a_2<>();
                                n3_2.zzd = parser;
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
        return zzi;
    }

    public static final class a_2 extends k7_2.b_2<n3_2, n3_2.a_2> implements s8_2 {
        public a_2() {
            super(n3_2.z());
        }

        public final String n() {
            return e.A();
        }
    }
}
