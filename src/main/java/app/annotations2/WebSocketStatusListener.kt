package app.annotations2

import app.socket.SocketState
import app.socket.SocketListener
import connection.ConnectionState

/**
 * A listener that works with [app.socket.WebSocketService] to notify on connection status change to
 * the [WebSocketLifecycleObserver] observer.
 */
class WebSocketStatusListener(private val owner: WebSocketLifecycleObserver) :
    SocketListener {
    override fun onSocketStateChanged(status: SocketState) {
        // CLOSED and FAILURE both report DISCONNECTED. Only OPEN reports CONNECTED.
        when (status) {
            SocketState.OPEN -> owner.onStatusChange(ConnectionState.CONNECTED)
            SocketState.CLOSED -> owner.onStatusChange(ConnectionState.DISCONNECTED)
            SocketState.FAILURE -> owner.onStatusChange(ConnectionState.DISCONNECTED)
        }
    }
}
