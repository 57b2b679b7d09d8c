package deeplink;

import dagger.internal.Factory;

public final class ProviderFactory implements Factory {

    /**
     * Each call builds a new DeepLinkHandler; only the factory is shared, through Holder.
     */
    @Override
    public Object get() {
        return new DeepLinkHandler();
    }

    public static final class Holder {

        public static final ProviderFactory INSTANCE = new ProviderFactory();
    }
}
