/*
 * Passes component creation to FirebaseSessionsRegistrar.a and supplies a fixed one-element
 * iterator of providers.
 */
package app.sessions;

import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public final class ServiceProviderLoader implements hd.d_2 {

    @Override
    public Object b(hd.y componentContainer) {
        return FirebaseSessionsRegistrar.a(componentContainer);
    }

    /**
     * Any failure while building the list is rethrown as ServiceConfigurationError, with the
     * original kept as the cause.
     */
    public static Iterator loadServices() {
        try {
            return Arrays.asList(new mp.b0_2[]{new np.b_2()}).iterator();
        } catch (Throwable throwable) {
            throw new ServiceConfigurationError(throwable.getMessage(), throwable);
        }
    }
}
