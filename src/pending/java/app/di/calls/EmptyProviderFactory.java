/*
 * Dagger factory that returns a new CallsProvider on every get call, reached through the one
 * shared Holder instance.
 */
package app.di.calls;

import dagger.internal.Factory;

public final class EmptyProviderFactory implements Factory {
    public static final class Holder {
        public static final EmptyProviderFactory INSTANCE = new EmptyProviderFactory();
    }

    @Override
    public final Object get() {
        return new CallsProvider();
    }
}
