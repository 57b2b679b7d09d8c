package app.di.calls;

import auth.AuthProvider;
import network.connectivity.NetworkTypeSource;
import okhttp3.OkHttpClient;
import okhttp3.WebSocket;
import providers.NoOpLoggerProvider;

/**
 * Each get() builds a new CallSocket from the providers' current values.
 */
public final class WebSocketProviderFactory implements un.d_2 {
    public final no.a_2<WebSocket.Factory> socketFactory;
    public final no.a_2<AuthProvider> authProvider;
    public final no.a_2<OkHttpClient> httpClient;
    /**
     * Fixed shared instance; the fourth constructor argument fills socketProvider instead.
     */
    public final no.a_2<mp.a0_2> dispatcher = NoOpLoggerProvider.Holder.INSTANCE;
    public final no.a_2<NetworkTypeSource> socketProvider;

    public WebSocketProviderFactory(no.a_2 provider, no.a_2 provider2, no.a_2 provider3, no.a_2 provider4) {
        this.socketFactory = provider;
        this.authProvider = provider2;
        this.httpClient = provider3;
        this.socketProvider = provider4;
    }

    @Override
    public final Object get() {
        // The order must match the CallSocket constructor, with the dispatcher fourth.
        return new CallSocket(this.socketFactory.get(), this.authProvider.get(), this.httpClient.get(), this.dispatcher.get(), this.socketProvider.get());
    }
}
