/*
 * Holds an int, a long, an object and an int beside a required y6_2.
 */
package com.google.android.gms.internal.measurement;

public final class n6_2 {
    public int a;
    public long b;
    public Object c;
    public int e;
    public final y6_2 d;

    public n6_2(y6_2 d) {
        // A null y6_2 throws NullPointerException here.
        d.getClass();
        this.d = d;
    }
}
