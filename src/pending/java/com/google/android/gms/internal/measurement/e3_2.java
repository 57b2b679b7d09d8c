/*
 * Holds one message record with an int, a string, a list of f3_2 entries, a g3_2 sub-message and
 * four booleans, around one shared default instance zzc built at class load. Some fields record
 * their presence as bits in zze. The list starts as the shared z8_2.w value and is replaced by a
 * k7_2.n copy before the first write whenever b() reports false. o(int) maps a request code,
 * through the c3_2.a table, to a new instance, a builder, a b9_2 descriptor, the default instance
 * or a lazily created parser.
 */
package com.google.android.gms.internal.measurement;

public final class e3_2 extends k7_2<e3_2, e3_2.a_2> implements s8_2 {
    private static final e3_2 zzc;
    /**
     * Volatile so the double-checked creation in o(int) case 5 publishes the parser to other
     * threads.
     */
    private static volatile w8_2<e3_2> zzd;
    /**
     * Presence bits: L reads 1, A sets 2, K reads 8 and M reads 64.
     */
    private int zze;
    private int zzf;
    private u7_2<f3_2> zzh = (u7_2<f3_2>) (u7_2) z8_2.w;
    private String zzg = "";
    private g3_2 zzj;
    private boolean zzi;
    private boolean zzk;
    private boolean zzl;
    private boolean zzm;

    public static final class a_2 extends k7_2.b_2<e3_2, e3_2.a_2> implements s8_2 {
        public a_2() {
            super(
                    e3_2.D());
        }
    }

    static {
        // The instance must be assigned to zzc before k7_2.q receives it, because the builder and
        // o(int) return zzc.
        e3_2 instance = new e3_2();
        zzc = instance;
        k7_2.q(e3_2.class, instance);
    }

    public final int B() {
        return this.zzf;
    }

    public final g3_2 E() {
        g3_2 metadata = this.zzj;
        // An unset sub-message yields g3_2.z() instead of null, so callers can chain reads.
        return metadata == null ? g3_2.z()  : metadata;
    }

    public final String F() {
        return this.zzg;
    }

    public static void A(e3_2 message, String value) {
        message.zze |= 2;
        message.zzg = value;
    }

    public final u7_2 G() {
        return this.zzh;
    }

    public final boolean H() {
        return this.zzk;
    }

    public final boolean I() {
        return this.zzl;
    }

    public final boolean J() {
        return this.zzm;
    }

    public final boolean K() {
        return (this.zze & 8) != 0;
    }

    public final boolean L() {
        return (this.zze & 1) != 0;
    }

    public final boolean M() {
        return (this.zze & 64) != 0;
    }

    public static e3_2.a_2 C() {
        return (e3_2.a_2) zzc.s();
    }

    /**
     * The copy step runs first so the shared initial list is never written; set then replaces the
     * element already at index.
     */
    public static void z(e3_2 message, int index, f3_2 value) {
        u7_2<f3_2> list = message.zzh;
        if (!list.b()) {
            message.zzh = k7_2.n(list);
        }
        message.zzh.set(index, value);
    }

    public static e3_2 D() {
        return zzc;
    }

    @Override
    public final Object o(int i) {
        // The switch reads the table at i - 1, so request code 1 reads c3_2.a[0].
        switch (c3_2.a[i - 1]) {
            case 1:
                return new e3_2();
            case 2:
                return new e3_2.a_2();
            case 3:
                return new b9_2(zzc, "", new Object[]{"", "", "", "", f3_2.class, "", "", "", "", ""});
            case 4:
                return zzc;
            case 5:
                // Reads the volatile field once, then checks again under the class lock so racing
                // threads store only one parser.
                w8_2 parser = zzd;
                if (parser == null) {
                    synchronized (e3_2.class) {
                        parser = zzd;
                        if (parser == null) {
                            parser = new k7_2.a_2<>();
                            zzd = parser;
                        }
                    }
                }
                return parser;
            case 6:
                // Case 6 yields the byte value 1 and case 7 yields null.
                return Byte.valueOf((byte) 1);
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final int x() {
        return this.zzh.size();
    }

    public final f3_2 y(int i) {
        return (f3_2) this.zzh.get(i);
    }
}
