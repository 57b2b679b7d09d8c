package app.annotations2

import app.websocket.SocketState
import app.websocket.SocketStateListener
import connection.ConnectionState as MessageEditingAudience

/**
 * A listener that works with [app.websocket.WebSocketService] to notify on connection status change to
 * the [WebSocketLifecycleObserver] observer.
 */
class WebSocketStatusListener(private val owner: WebSocketLifecycleObserver) :
    SocketStateListener {
    override fun onStateChanged(status: SocketState) {
        // CLOSED and FAILURE both report DISCONNECTED. Only OPEN reports CONNECTED.
        when (status) {
            SocketState.OPEN -> owner.onStatusChange(MessageEditingAudience.CONNECTED)
            SocketState.CLOSED -> owner.onStatusChange(MessageEditingAudience.DISCONNECTED)
            SocketState.FAILURE -> owner.onStatusChange(MessageEditingAudience.DISCONNECTED)
        }
    }
}
