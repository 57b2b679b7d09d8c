package app.annotations2

import app.socket.SocketState
import app.socket.SocketListener as SocketStateListener
import connection.ConnectionState as MessageEditingAudience

/**
 * A listener that works with [app.socket.WebSocketService] to notify on connection status change to
 * the [WebSocketLifecycleObserver] observer.
 */
class WebSocketStatusListener(private val owner: WebSocketLifecycleObserver) :
    SocketStateListener {
    override fun onSocketStateChanged(status: SocketState) {
        // CLOSED and FAILURE both report DISCONNECTED. Only OPEN reports CONNECTED.
        when (status) {
            SocketState.OPEN -> owner.onStatusChange(MessageEditingAudience.CONNECTED)
            SocketState.CLOSED -> owner.onStatusChange(MessageEditingAudience.DISCONNECTED)
            SocketState.FAILURE -> owner.onStatusChange(MessageEditingAudience.DISCONNECTED)
        }
    }
}
