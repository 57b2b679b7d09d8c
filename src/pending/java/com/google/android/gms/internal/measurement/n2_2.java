/*
 * Task run on behalf of a z1_2 owner: a() checks the owner's h and passes the callback to its
 * generateEventId, and b() hands null to the callback instead.
 */
package com.google.android.gms.internal.measurement;

public final class n2_2 extends z1_2.a_2 {
    public final l1_2 w;
    public final z1_2 A;

    public n2_2(z1_2 owner, l1_2 callback) {
        this.w = callback;
        this.A = owner;
        // Qualified super call that makes owner the enclosing instance of the inner superclass;
        // the callback and owner are stored first.
        owner.super(true);
    }

    @Override
    public final void a() {
        k1_2 h = this.A.h;
        t8.l_2.i(h);
        h.generateEventId(this.w);
    }

    @Override
    public final void b() {
        this.w.j(null);
    }
}
