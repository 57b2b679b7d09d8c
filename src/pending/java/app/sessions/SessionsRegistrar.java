/*
 * Passes component creation to FirebaseSessionsRegistrar.b, and d returns a new one-element array
 * on each call.
 */
package app.sessions;

import com.google.firebase.sessions.FirebaseSessionsRegistrar;

public final class SessionsRegistrar implements hd.d_2, s7.m_2 {

    @Override
    public Object b(hd.y componentContainer) {
        return FirebaseSessionsRegistrar.b(componentContainer);
    }

    @Override
    public s7.i_2[] d() {
        return new s7.i_2[]{new v7.c_2()};
    }
}
