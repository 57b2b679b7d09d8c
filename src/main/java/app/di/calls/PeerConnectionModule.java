package app.di.calls;

import org.webrtc.PeerConnectionFactory;
import providers.NoOpLoggerProvider;
import providers.ThreadProvider;
import rtc.PeerConnectionConfig;

/**
 * Only factoryProvider is injected; dispatcher and loggerProvider are fixed shared instances.
 */
public final class PeerConnectionModule {
    public final no.a_2<mp.a0_2> dispatcher = NoOpLoggerProvider.Holder.INSTANCE;
    public final no.a_2<PeerConnectionFactory> factoryProvider;
    public final no.a_2<PeerConnectionConfig> loggerProvider = ThreadProvider.Holder.INSTANCE;

    public PeerConnectionModule(no.a_2 provider) {
        this.factoryProvider = provider;
    }
}
