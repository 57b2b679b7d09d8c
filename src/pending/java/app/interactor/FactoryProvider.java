/*
 * Provider whose get() builds a new DefaultInteractor on every call; InstanceHolder holds one
 * shared provider, created when first accessed.
 */
package app.interactor;

import bindings.Provider;

public final class FactoryProvider implements Provider {

    public static final class InstanceHolder {
        public static final FactoryProvider instance = new FactoryProvider();
    }

    @Override // bindings.Provider
    public final Object get() {
        return new DefaultInteractor();
    }
}
