/*
 * Creates its component by passing the container straight to FirebaseSessionsRegistrar.d, adding
 * no state or checks.
 */
package app.sessions;

import com.google.firebase.sessions.FirebaseSessionsRegistrar;

public final class SessionsComponentFactory implements hd.d_2 {

    @Override
    public final Object b(hd.y componentContainer) {
        return FirebaseSessionsRegistrar.d(componentContainer);
    }
}
