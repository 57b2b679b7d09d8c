package app.auth4;

import dagger.internal.Factory;

/** Provides new {@link HeaderInterceptor} instances. */
public final class ProviderFactory implements Factory {

    /** Holds the shared factory instance. */
    public static final class SingletonHolder {
        public static final ProviderFactory INSTANCE = new ProviderFactory();
    }

    @Override
    public Object get() {
        // Every call builds a fresh HeaderInterceptor; instances are never shared.
        return new HeaderInterceptor();
    }
}
