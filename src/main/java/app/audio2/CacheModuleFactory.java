package app.audio2;

import dagger.internal.Factory;

import io.livekit.android.audio.AudioSwitchHandler;

import javax.inject.Provider;

public final class CacheModuleFactory implements Factory {
    public final Provider<AudioSwitchHandler> cacheConfigProvider;

    public CacheModuleFactory(Provider<AudioSwitchHandler> cacheConfigProvider) {
        this.cacheConfigProvider = cacheConfigProvider;
    }

    /**
     * Builds a new AudioSwitchManager on every call from the AudioSwitchHandler the provider supplies.
     */
    @Override
    public final Object get() {
        return new AudioSwitchManager(cacheConfigProvider.get());
    }
}
