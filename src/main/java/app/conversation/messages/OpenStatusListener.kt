/*
 * Socket listener that runs the given callback each time the state changes to OPEN and ignores
 * every other state.
 */
package app.conversation.messages

import app.socket.SocketListener
import app.socket.SocketState

class OpenStatusListener(private val onOpen: () -> Unit) : SocketListener {
    override fun onSocketStateChanged(status: SocketState) {
        if (status == SocketState.OPEN) {
            onOpen()
        }
    }
}
