package app.conversation.actions;

import dagger.internal.Factory;

public final class ProvidedInstanceFactory implements Factory {
    @Override
    public final Object get() {
        // Each call builds a new ProvidedInstance. InstanceHolder shares the factory, not the
        // instance.
        return new ProvidedInstance();
    }

    /**
     * Holder class to initialize the Singleton only when needed
     */
    public static final class InstanceHolder {
        public static final ProvidedInstanceFactory INSTANCE = new ProvidedInstanceFactory();
    }
}
