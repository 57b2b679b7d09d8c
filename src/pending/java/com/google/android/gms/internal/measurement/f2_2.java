/*
 * Defers a set-current-screen call. When it runs, a() wraps the stored activity in an a9.b_2 and
 * passes it, with the screen name, screen class and inherited d, to the client's service h.
 */
package com.google.android.gms.internal.measurement;

import android.app.Activity;

public final class f2_2 extends z1_2.a_2 {
    public final z1_2 D;
    public final Activity w;
    public final String A;
    public final String B;

    public f2_2(z1_2 client, Activity activity, String screenName, String screenClass) {
        client.super(true);
        D = client;
        w = activity;
        A = screenName;
        B = screenClass;
    }

    @Override
    public final void a() {
        k1_2 service = D.h;
        t8.l_2.i(service);
        service.setCurrentScreen(new a9.b_2<>(w), A, B, d);
    }
}
