/*
 * Reacts to connectivity changes by starting the application's web socket when the state is
 * Connected; other states are ignored. It reads the webSocketService field of the application held
 * at construction on each change, so that field must be assigned before the first Connected event
 * arrives.
 */
package app.initial;

import androidx.lifecycle.Observer;

import app.injection.ConnectivityMonitor;
import app.socket.WebSocketService;
import com.alrilia.feature.initial.AndroidApplication;
import kotlin.jvm.internal.Intrinsics;

public final class WebSocketStateObserver implements Observer<ConnectivityMonitor.ConnectivityState> {
    public final AndroidApplication application;

    public WebSocketStateObserver(final AndroidApplication androidApplication) {
        application = androidApplication;
    }

    @Override
    public final void onChanged(final ConnectivityMonitor.ConnectivityState obj) {
        final ConnectivityMonitor.ConnectivityState state = obj;
        final int n = AndroidApplication.DEFAULT_FLAGS;
        final AndroidApplication application = this.application;
        if (Intrinsics.areEqual(state, ConnectivityMonitor.ConnectivityState.Connected.INSTANCE)) {
            final WebSocketService webSocketService = application.webSocketService;
            // An unassigned service throws Kotlin's uninitialized-property exception naming
            // webSocketService; the throw null after it is never reached, because that call always
            // throws.
            if (webSocketService == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webSocketService");
                throw null;
            }
            webSocketService.initiateSocket();
        }
    }
}
