/*
 * Builds CallsController instances from two injected providers and the shared IO dispatcher
 * provider. All three are read only when get() runs.
 */
package app.di.calls;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;
import io.livekit.android.dagger.CoroutinesModule_IoDispatcherFactory;

/**
 * Each get() builds a new CallsController. Its dispatcher is a fixed shared instance, not a
 * constructor argument.
 */
public final class CallsControllerFactory implements Factory {
    public final Provider<CallSocket> socketProvider;
    public final Provider<PeerConnectionWrapper.Factory> peerConnectionFactory;
    public final Provider<CoroutineDispatcher> dispatcher = CoroutinesModule_IoDispatcherFactory.create();

    /**
     * The second argument is a Dagger InstanceFactory, which holds one fixed value, so every
     * controller gets the same PeerConnectionWrapper.Factory object.
     */
    public CallsControllerFactory(Provider provider, InstanceFactory factoryProvider) {
        this.socketProvider = provider;
        this.peerConnectionFactory = factoryProvider;
    }

    @Override
    public final Object get() {
        // Arguments go to CallsController in the order socket, peer factory, dispatcher.
        return new CallsController(this.socketProvider.get(), this.peerConnectionFactory.get(), this.dispatcher.get());
    }
}
