/*
 * Defers a clear-conditional-user-property call as a task of the client z1_2. The task stores the
 * property name, origin and params bundle. When it runs, a() takes the client's service h and
 * passes all three values to clearConditionalUserProperty.
 */
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class e2_2 extends z1_2.a_2 {
    public final String w;
    public final String A;
    public final Bundle B;
    public final z1_2 D;

    public e2_2(z1_2 client, String name, String origin, Bundle params) {
        client.super(true);
        this.w = name;
        this.A = origin;
        this.B = params;
        this.D = client;
    }

    @Override
    public final void a() {
        k1_2 service = this.D.h;
        t8.l_2.i(service);
        service.clearConditionalUserProperty(this.w, this.A, this.B);
    }
}
