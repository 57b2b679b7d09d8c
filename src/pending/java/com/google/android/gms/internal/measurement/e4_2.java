/*
 * Holds one message record with a string, a long and a presence int zze, around a shared default
 * instance zzc created at class load and registered through k7_2.q. o(int) uses the x3_2.a table
 * to map a request code to a new instance, a builder, a b9_2 descriptor, the default instance or a
 * parser created once.
 */
package com.google.android.gms.internal.measurement;

public final class e4_2 extends k7_2<e4_2, e4_2.a_2> implements s8_2 {
    private static final e4_2 zzc;
    private static volatile w8_2<e4_2> zzd;
    private int zze;
    private String zzf = "";
    private long zzg;

    public static final class a_2 extends k7_2.b_2<e4_2, e4_2.a_2> implements s8_2 {
        public a_2() {
            super(
                   e4_2.x());
        }
    }

    static {
        e4_2 instance = new e4_2();
        zzc = instance;
        k7_2.q(e4_2.class, instance);
    }

    public static e4_2 x() {
        return zzc;
    }

    @Override
    public final Object o(int i) {
        // The code is shifted by one for the zero-based table, so code 5 reads x3_2.a[4].
        switch (x3_2.a[i - 1]) {
            case 1:
                return new e4_2();
            case 2:
                return new e4_2.a_2();
            case 3:
                return new b9_2(zzc, "", new Object[]{"", "", ""});
            case 4:
                return zzc;
            case 5:
                // Double-checked under the class lock so concurrent first calls share one stored
                // parser.
                w8_2 parser = zzd;
                if (parser == null) {
                    synchronized (e4_2.class) {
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
}
