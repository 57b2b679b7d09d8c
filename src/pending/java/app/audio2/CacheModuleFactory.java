package app.audio2;

import app.cache.CacheConfig;

import un.d_2;

public final class CacheModuleFactory implements d_2 {
    public final no.a_2<CacheConfig> cacheConfigProvider;

    public CacheModuleFactory(no.a_2<CacheConfig> cacheConfigProvider) {
        this.cacheConfigProvider = cacheConfigProvider;
    }

    /**
     * Builds a new AudioSwitchManager on every call from the CacheConfig the provider supplies.
     */
    @Override
    public final Object get() {
        final CacheConfig c = cacheConfigProvider.get();
        return new AudioSwitchManager(c);
    }
}
