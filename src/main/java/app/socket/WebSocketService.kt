/*
 * Keeps one OkHttp web socket for the process: initiateSocket fetches the URL from the workspace
 * API, closes any old socket and opens a new one, whose incoming text goes to the realtime event
 * handler. A ping timer, restarted on open and on each pong, sends a ping and reconnects if no
 * pong follows. Every entry in listeners hears of open, closed and failure events, and
 * observeWebSocketState adds one that logs them to Crashlytics. The initiating flag keeps a start
 * from overlapping one already fetching.
 */
package app.socket

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.injection.safeWebRequest
import com.alrilia.feature.events.events.Event
import com.alrilia.feature.events.events.RealtimeEventHandler
import com.alrilia.feature.workspace.WorkspaceRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import result.Result
import timber.log.Timber

class WebSocketService(
    private val eventParser: RealtimeEventHandler,
    private val workspaceRepository: WorkspaceRepository,
) {

    private val socketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)
            val url = webSocket.request().url.toUrl().toExternalForm()
            Timber.d("Socket - Socket is open at url: $url")
            // Starting the timer on open means a dead connection is caught even before the first
            // pong.
            restartPingPongJob()
            listeners.forEach {
                it.onSocketStateChanged(SocketState.OPEN)
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            super.onMessage(webSocket, text)

            Timber.d("Socket - value received: $text")
            // Text equal to the ping this class sends counts as the server's reply and only resets
            // the timer.
            if (text == "{\"ty\":\"P\"}") {
                restartPingPongJob()
            } else {
                eventParser.handleEvent(text, Event.EventSource.Sockets)
            }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            listeners.forEach {
                it.onSocketStateChanged(SocketState.CLOSED)
            }
            Timber.d("Socket - Closed: $code %s", reason)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            super.onFailure(webSocket, t, response)
            listeners.forEach {
                it.onSocketStateChanged(SocketState.FAILURE)
            }
            Timber.d("Socket - On failure: %s", t.localizedMessage)
        }
    }

    val listeners = mutableListOf<SocketListener>()
    private var pingPongJob: Job? = null
    var webSocket: WebSocket? = null
        private set
    /**
     * Cleared from the IO coroutine, outside the lock initiateSocket holds, so reads must see the
     * latest value.
     */
    @Volatile
    private var initiating = false

    @Synchronized
    fun initiateSocket() {
        Timber.d("Initiating web socket. Is some other in progress: $initiating")
        // A call during a fetch returns at once; the flag clears only once the new socket exists
        // or the fetch fails.
        if (initiating) {
            return
        }
        initiating = true

        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            val result = safeWebRequest { workspaceRepository.api.getWebSocketUrl() }
            // The old socket closes after the fetch, even when it failed.
            closeSocket()
            if (result is Result.Failure) {
                initiating = false
                val owner = ProcessLifecycleOwner.get()
                // Retries every 4 s only while the app is resumed; otherwise a failure leaves no
                // socket until the next call.
                if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    // Retry after a pause while the app is in the foreground.
                    ProcessLifecycleOwner.get()
                        .lifecycleScope
                        .launch {
                            delay(4000L)
                            initiateSocket()
                        }
                }
            } else {
                val request = Request.Builder()
                    .url((result as Result.Success).b.url)
                    .build()

                webSocket = OkHttpClient.Builder()
                    .minWebSocketMessageToCompress(0L)
                    .build()
                    .newWebSocket(request, socketListener)

                initiating = false
            }
        }
    }

    /**
     * The ping job is cancelled first so it cannot reconnect; close sends code 4000, cancel drops
     * the connection, and clearing the field makes sendMessage return false.
     */
    fun closeSocket() {
        pingPongJob?.cancel()
        webSocket?.close(4000, "Intentional closing.")
        webSocket?.cancel()
        webSocket = null
    }

    @Synchronized
    private fun restartPingPongJob() {
        pingPongJob?.cancel()
        pingPongJob = ProcessLifecycleOwner.get()
            .lifecycleScope
            .launch {
                ProcessLifecycleOwner.get()
                    .lifecycle
                    .repeatOnLifecycle(Lifecycle.State.CREATED) {
                        // A pong from the server restarts this job; otherwise the socket is reopened.
                        delay(5000L)
                        if (sendMessage("{\"ty\":\"P\"}")) {
                            delay(15000L)
                        }
                        initiateSocket()
                    }
            }
    }

    /**
     * True only if OkHttp queued the text; a refused send triggers a reconnect, and with no socket
     * nothing is sent.
     */
    fun sendMessage(string: String): Boolean =
        webSocket?.let {
            val sent = it.send(string)
            Timber.d("Socket - message sent ($sent): $string")
            if (!sent) {
                initiateSocket()
                false
            } else {
                true
            }
        } ?: run {
            Timber.d("Socket - failed to send message: $string")
            false
        }

    private var stateLogger: SocketListener? = null

    /**
     * Records every socket state change in the crash report log, as ConnectivityMonitor does for
     * the network; registered once however often the app comes to the foreground.
     */
    fun observeWebSocketState(application: Application) {
        if (stateLogger != null) return
        val logger = object : SocketListener {
            override fun onSocketStateChanged(state: SocketState) {
                FirebaseCrashlytics.getInstance().log("Socket - ${application.packageName} $state")
            }
        }
        stateLogger = logger
        listeners.add(logger)
    }
}
