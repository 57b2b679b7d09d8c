/*
 * Translates socket states into connection states for the observer: OPEN reports CONNECTED, CLOSED
 * and FAILURE report DISCONNECTED, and any other state reports nothing, leaving the observer's
 * last state.
 */
package app.injection

import app.socket.SocketListener
import app.socket.SocketState
import com.alrilia.core.web.WebSocketConnectionObserver
import connection.ConnectionState

class WebSocketStatusListener(private val observer: WebSocketConnectionObserver) :
    SocketListener {
    override fun onSocketStateChanged(status: SocketState) {
        when (status) {
            SocketState.OPEN -> observer.onStateChanged(ConnectionState.CONNECTED)
            SocketState.CLOSED, SocketState.FAILURE -> observer.onStateChanged(ConnectionState.DISCONNECTED)
            else -> {
            }
        }
    }
}
