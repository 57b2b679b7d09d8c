package app.di.calls;

import providers.NoOpLoggerProvider;

/**
 * Each get() builds a new CallsController. Its dispatcher is a fixed shared instance, not a
 * constructor argument.
 */
public final class CallsControllerFactory implements un.d_2 {
    public final no.a_2<CallSocket> socketProvider;
    public final no.a_2<PeerConnectionWrapper.Factory> peerConnectionFactory;
    public final no.a_2<mp.a0_2> dispatcher = NoOpLoggerProvider.Holder.INSTANCE;

    public CallsControllerFactory(no.a_2 provider, un.e_2 factoryProvider) {
        this.socketProvider = provider;
        this.peerConnectionFactory = factoryProvider;
    }

    @Override
    public final Object get() {
        return new CallsController(this.socketProvider.get(), this.peerConnectionFactory.get(), this.dispatcher.get());
    }
}
