/*
 * Dagger factory that builds a new CallSocket on each get call from four injected providers plus
 * an IO dispatcher provider from the livekit coroutines module.
 */
package app.di.calls;

import dagger.internal.Factory;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;
import auth.AuthProvider;
import network.connectivity.NetworkTypeSource;
import okhttp3.OkHttpClient;
import okhttp3.WebSocket;
import io.livekit.android.dagger.CoroutinesModule_IoDispatcherFactory;

public final class WebSocketProviderFactory implements Factory {
    public final Provider<WebSocket.Factory> socketFactory;
    public final Provider<AuthProvider> authProvider;
    public final Provider<OkHttpClient> httpClient;
    /**
     * Not passed in: it is made once per factory, yet its get runs again for each CallSocket
     * built.
     */
    public final Provider<CoroutineDispatcher> dispatcher = CoroutinesModule_IoDispatcherFactory.create();
    public final Provider<NetworkTypeSource> socketProvider;

    /**
     * The four providers fill socketFactory, authProvider, httpClient and socketProvider in that
     * order; in the CallSocket arguments the dispatcher sits between the last two.
     */
    public WebSocketProviderFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.socketFactory = provider;
        this.authProvider = provider2;
        this.httpClient = provider3;
        this.socketProvider = provider4;
    }

    @Override
    public final Object get() {
        return new CallSocket(this.socketFactory.get(), this.authProvider.get(), this.httpClient.get(), this.dispatcher.get(), this.socketProvider.get());
    }
}
