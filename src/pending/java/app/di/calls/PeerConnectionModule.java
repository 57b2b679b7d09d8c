/*
 * Bundles three providers used to set up peer connections, storing them without resolving any of
 * them.
 */
package app.di.calls;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;
import org.webrtc.PeerConnectionFactory;
import io.livekit.android.dagger.CoroutinesModule_IoDispatcherFactory;
import providers.ThreadProvider;
import rtc.PeerConnectionConfig;

/**
 * Only factoryProvider is injected; dispatcher and loggerProvider are fixed shared instances.
 */
public final class PeerConnectionModule {
    public final Provider<CoroutineDispatcher> dispatcher = CoroutinesModule_IoDispatcherFactory.create();
    public final Provider<PeerConnectionFactory> factoryProvider;
    /**
     * Typed as a PeerConnectionConfig provider but filled from ThreadProvider's static holder, so
     * every module shares that one instance.
     */
    public final Provider<PeerConnectionConfig> loggerProvider = ThreadProvider.Holder.INSTANCE;

    public PeerConnectionModule(Provider provider) {
        this.factoryProvider = provider;
    }
}
