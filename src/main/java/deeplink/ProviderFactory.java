package deeplink;

import dagger.internal.Factory;

public final class ProviderFactory implements Factory {

    /**
     * Each call builds a new DeepLinkHelper; only the factory is shared, through Holder.
     */
    @Override
    public Object get() {
        return new DeepLinkHelper();
    }

    public static final class Holder {

        public static final ProviderFactory INSTANCE = new ProviderFactory();
    }
}
