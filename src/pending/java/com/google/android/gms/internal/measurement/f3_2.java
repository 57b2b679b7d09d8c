/*
 * Holds one message record with a string, a g3_2 sub-message, an i3_2 sub-message and a boolean,
 * with presence bits in zze and a shared default instance zzc created at class load. Sub-message
 * getters return their type's default in place of null. o(int) maps request codes, through the
 * c3_2.a table that e3_2 also uses, to new instances, builders, a b9_2 descriptor, the default
 * instance or a lazily created parser.
 */
package com.google.android.gms.internal.measurement;

public final class f3_2 extends k7_2<f3_2, f3_2.a_2> implements s8_2 {
    private static final f3_2 zzc;
    private static volatile w8_2<f3_2> zzd;
    /**
     * Presence bits: H reads 1, F reads 2, E reads 4, and G reads 8, the bit that y sets together
     * with the string.
     */
    private int zze;
    private String zzi = "";
    private g3_2 zzg;
    private i3_2 zzf;
    private boolean zzh;

    public static final class a_2 extends k7_2.b_2<f3_2, f3_2.a_2> implements s8_2 {
        public a_2() {
            super(
                    f3_2.x());
        }
    }

    static {
        f3_2 instance = new f3_2();
        zzc = instance;
        k7_2.q(f3_2.class, instance);
    }

    public final g3_2 A() {
        g3_2 metadata = this.zzg;
        return metadata == null ? g3_2.z()  : metadata;
    }

    public final i3_2 B() {
        i3_2 properties = this.zzf;
        // An unset value yields i3_2.A() instead of null.
        return properties == null ? i3_2.A()  : properties;
    }

    public final String C() {
        return this.zzi;
    }

    public final boolean D() {
        return this.zzh;
    }

    public final boolean E() {
        return (this.zze & 4) != 0;
    }

    public final boolean F() {
        return (this.zze & 2) != 0;
    }

    public final boolean G() {
        return (this.zze & 8) != 0;
    }

    public final boolean H() {
        return (this.zze & 1) != 0;
    }

    /**
     * Sets bit 8 and the string together, so G() reports true after this call.
     */
    public static void y(f3_2 message, String value) {
        message.zze |= 8;
        message.zzi = value;
    }

    public static f3_2 x() {
        return zzc;
    }

    @Override
    public final Object o(int i) {
        // The request code is shifted by one for the zero-based table, so code 3 reads c3_2.a[2]
        // and leads to the descriptor case.
        switch (c3_2.a[i - 1]) {
            case 1:
                return new f3_2();
            case 2:
                return new f3_2.a_2();
            case 3:
                return new b9_2(zzc, "", new Object[]{"", "", "", "", ""});
            case 4:
                return zzc;
            case 5:
                // Checked again under the class lock so only one parser is ever stored, even when
                // threads race.
                w8_2 parser = zzd;
                if (parser == null) {
                    synchronized (f3_2.class) {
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

    /**
     * Returns the same default instance as x().
     */
    public static f3_2 z() {
        return zzc;
    }
}
