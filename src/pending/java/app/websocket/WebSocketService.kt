/*
 * Maintains the app-wide web socket whose URL comes from the workspace API, passing each non-ping
 * text frame to the event dispatcher and each open, close or failure to the registered
 * SocketStateListeners. All coroutines run in the process lifecycle scope, so no scope has to be
 * supplied before initiateSocket is called. Each attempt fetches the URL, closes the old socket
 * and opens a new one, and a timer restarted by each ping or open keeps it alive. sendMessage lets
 * callers write to the socket and triggers a reconnect when a write cannot be queued.
 */
package app.websocket

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.annotations2.safeWebRequest
import app.feature.handlers.Either
import timber.log.Timber
import app.workspace.WebSocketUrlLambda
import com.alrilia.feature.events.events.Event
import com.alrilia.feature.events.events.WebSocketEventHandler
import com.alrilia.feature.workspace.WorkspaceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class WebSocketService constructor(
    private val eventParser: WebSocketEventHandler,
    private val workspaceRepository: WorkspaceRepository
) {

    private var webSocket: WebSocket? = null
    private var connecting: Boolean = false
    private var initiateJob: Job? = null

    /**
     * Notified in list order on OkHttp's callback thread; adding and removing entries is left to
     * callers.
     */
    val listeners = arrayListOf<SocketStateListener>()

    private val listener = object : WebSocketListener() {
        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            for (listener in listeners) listener.onStateChanged(SocketState.CLOSED)
            Timber.d("Socket - Closed: $code %s", reason)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            super.onFailure(webSocket, t, response)
            for (listener in listeners) listener.onStateChanged(SocketState.FAILURE)
            Timber.d("Socket - On failure: %s", t.localizedMessage)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            super.onMessage(webSocket, text)
            Timber.d("Socket - value received: $text")

            // Ping-pong is not handled by the socket and has to be done manual
            if (text == "{\"ty\":\"P\"}") {
                restartPingPongJob()
            } else {
                eventParser.dispatchEvent(text, Event.EventSource.Sockets)
            }
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)
            Timber.d("Socket - Socket is open at url: ${webSocket.request().url.toUrl().toExternalForm()}")
            restartPingPongJob()
            for (listener in listeners) listener.onStateChanged(SocketState.OPEN)
        }
    }

    /**
     * Our ping goes out 5 s after the last received ping or open, then a reconnect is forced 15 s
     * later unless another ping cancels the job; a failed send reconnects at once.
     */
    private fun restartPingPongJob() {
        synchronized(this) {
            initiateJob?.cancel()
            initiateJob = ProcessLifecycleOwner.get().lifecycleScope.launch {
                delay(5000L)
                var shouldDelay = true

                // Try to send ping pong message, if unable to send then close the socket and start a new one
                webSocket?.let {
                    val successful = it.send("{\"ty\":\"P\"}")
                    Timber.d("Socket - PING_PONG_CODED_MESSAGE sent ($successful)")
                    if (!successful) {
                        initiateSocket()
                        shouldDelay = false
                    }
                } ?: Timber.d("Socket - failed to send PING_PONG_CODED_MESSAGE")
                if (shouldDelay) delay(15000L)

                initiateSocket()
            }
        }
    }

    fun closeSocket() {
        initiateJob?.cancel()
        webSocket?.close(4000, "Intentional closing.")
        webSocket?.cancel()
        webSocket = null
    }

    fun initiateSocket() {
        Timber.d("Initiating web socket. Is some other in progress: $connecting")

        // Only one attempt runs at a time; connecting is cleared once the URL fetch fails or a new
        // socket has been created.
        if (connecting) return
        connecting = true
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            val webSocketUrl = safeWebRequest { workspaceRepository.api.getWebSocketUrl() }
            // The previous socket and keep-alive job are torn down whether or not a new URL was
            // obtained.
            closeSocket()

            if (webSocketUrl is Either.Failure2) {
                connecting = false
                val owner = ProcessLifecycleOwner.get()
                // A failed fetch is retried after 4 s only while the app is at least RESUMED;
                // otherwise no retry is scheduled and a later initiateSocket call must start one.
                if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    owner.lifecycleScope.launch {
                        delay(4000L)
                        initiateSocket()
                    }
                }
            } else {
                // Any result that is not Failure2 is treated as Success; another subtype would
                // make this cast throw.
                webSocketUrl as Either.Success

                val request = Request
                    .Builder()
                    .url(webSocketUrl.value.url)
                    .build()
                webSocket = OkHttpClient
                    .Builder()
                    .minWebSocketMessageToCompress(0)
                    .build()
                    .newWebSocket(request, listener)

                connecting = false
            }
        }
    }

    /**
     * Returns true only when OkHttp queued the message; a refused send schedules a reconnect,
     * while a missing socket just logs and returns false without reconnecting.
     */
    fun sendMessage(message: String): Boolean {
        webSocket?.let {
            val successful = it.send(message)
            Timber.d("Socket - message sent ($successful): $message")
            return if (successful) true
            else {
                initiateSocket()
                false
            }
        } ?: Timber.d("Socket - failed to send message: $message")
        return false
    }
}
