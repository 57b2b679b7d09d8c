package app.initial;

import androidx.lifecycle.Observer;

import app.injection.ConnectivityMonitor;
import app.socket.WebSocketService;
import com.alrilia.feature.initial.AndroidApplication;

/**
 * Opens the web socket whenever connectivity reports Connected; every other state is ignored.
 */
public final class WebSocketStateObserver implements Observer {
    public final AndroidApplication application;

    public WebSocketStateObserver(final AndroidApplication androidApplication) {
        application = androidApplication;
    }

    @Override
    public final void onChanged(final Object obj) {
        final ConnectivityMonitor.ConnectivityState state = (ConnectivityMonitor.ConnectivityState) obj;
        final int n = AndroidApplication.DEFAULT_FLAGS;
        final AndroidApplication application = this.application;
        if (cp.k_2.a(state, ConnectivityMonitor.ConnectivityState.Connected.INSTANCE)) {
            final WebSocketService webSocketService = application.webSocketService;
            // webSocketService must be assigned before the first Connected emission, otherwise
            // this handler ends by throwing.
            if (webSocketService == null) {
                cp.k_2.l("webSocketService");
                throw null;
            }
            webSocketService.initiateSocket();
        }
    }
}
