/*
 * Callback that WebSocketService calls whenever its socket opens, closes or fails.
 */
package app.websocket

interface SocketStateListener {
    fun onStateChanged(state: SocketState)
}
