/*
 * Receives the web socket service's state on open, close and failure.
 */
package app.socket

interface SocketListener {
    fun onSocketStateChanged(state: SocketState)
}
