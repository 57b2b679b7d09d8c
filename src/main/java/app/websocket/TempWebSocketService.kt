/*
 * Keeps one OkHttp web socket open for a workspace and hands every non-ping text frame to the
 * event parser. initiateSocketConnection must run first: it stores the workspace id and coroutine
 * scope that initiateSocket and the keep-alive job launch into, then waits until the listener
 * marks the connection open. Each attempt fetches a socket URL with the workspace's credentials,
 * tears down the old socket and opens a new one, retrying after 4 s when the fetch fails. The
 * listener writes the shared state field, and each ping received or connection opened restarts a
 * timer that recreates the socket if pings stop.
 */
package app.websocket

import app.annotations2.safeWebRequest
import app.feature.handlers.Either
import timber.log.Timber
import app.workspace.WebSocketConnectionApi
import app.workspace.WorkspacePreferences
import com.alrilia.feature.events.events.Event
import com.alrilia.feature.events.events.RealtimeEventHandler
import credentials.CredentialsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class TempWebSocketService(
    private val eventParser: RealtimeEventHandler,
    private val secondaryWorkspaceApi: WebSocketConnectionApi,
    private val credentialsRepository: CredentialsRepository,
    private val workspaceContext: WorkspacePreferences
) {
    private var webSocket: WebSocket? = null
    /**
     * Guards against overlapping connect attempts; volatile because it is set under the monitor in
     * initiateSocket but cleared inside the IO coroutine.
     */
    @Volatile
    private var connecting: Boolean = false
    private var initiateJob: Job? = null
    private lateinit var workspaceId: String
    /**
     * Null until initiateSocketConnection runs; while it is null every scope?.launch here does
     * nothing, so no connect or keep-alive job starts.
     */
    private var scope: CoroutineScope? = null

    private var state: ConnectionState = ConnectionState.CLOSED

    private val listener = object : WebSocketListener() {
        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            state = ConnectionState.CLOSED
            Timber.d("TempWebSocket - Closed: $code %s", reason)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            super.onFailure(webSocket, t, response)
            state = ConnectionState.FAILURE
            Timber.d("TempWebSocket - On failure: %s", t.localizedMessage)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            super.onMessage(webSocket, text)
            Timber.d("TempWebSocket - value received: $text")

            // Ping-pong is not handled by the socket and has to be done manual
            if (text == "{\"ty\":\"P\"}") {
                restartPingPongJob()
            } else {
                eventParser.handleEvent(text, Event.EventSource.Sockets)
            }
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)
            state = ConnectionState.OPEN
            Timber.d("TempWebSocket - Socket is open at url: ${webSocket.request().url.toUrl().toExternalForm()}")
            restartPingPongJob()
        }
    }

    /**
     * Each call cancels the pending job, so the socket is only rebuilt when pings stop: a ping
     * received at t=0 sends our ping at 5 s and forces a reconnect at 20 s unless another ping
     * restarts the timer first.
     */
    private fun restartPingPongJob() {
        synchronized(this) {
            initiateJob?.cancel()
            initiateJob = scope?.launch {
                delay(5000L)
                var shouldDelay = true

                // Try to send ping pong message, if unable to send then close the socket and start a new one
                webSocket?.let {
                    val successful = it.send("{\"ty\":\"P\"}")
                    Timber.d("TempWebSocket - PING_PONG_CODED_MESSAGE sent ($successful)")
                    if (!successful) {
                        // Reconnects at once; the initiateSocket call below then returns early
                        // while this attempt is still in progress.
                        initiateSocket()
                        shouldDelay = false
                    }
                } ?: Timber.d("TempWebSocket - failed to send PING_PONG_CODED_MESSAGE")
                if (shouldDelay) delay(15000L)
                initiateSocket()
            }
        }
    }

    fun closeSocket() {
        initiateJob?.cancel()
        // 4000 is in the application-defined close code range; cancel then drops the connection
        // without waiting for the close handshake.
        webSocket?.close(4000, "Intentional closing.")
        webSocket?.cancel()
        webSocket = null
        scope = null
    }

    @Synchronized
    fun initiateSocket() {
        Timber.d("Initiating temp web socket. Is some other in progress: $connecting")

        // One connect attempt at a time; the flag is cleared when no credentials are found, the
        // URL fetch fails or a socket has been created.
        if (connecting) return
        connecting = true
        scope?.launch(Dispatchers.IO) {
            // Without credentials the attempt ends as FAILURE and no retry is scheduled.
            val credentials = credentialsRepository.getCredentials(workspaceId) ?: run {
                state = ConnectionState.FAILURE
                connecting = false
                return@launch
            }

            val webSocketUrl = safeWebRequest {
                secondaryWorkspaceApi.fetchSocketUrl(
                    credentials.token,
                    WorkspacePreferences.preferenceKey,
                    "android/2.3.8",
                    "mobile-android"
                )
            }

            // closeSocket nulls scope, so it is saved and put back; without this the retry and
            // keep-alive launches would be skipped.
            val activeScope = scope
            closeSocket()
            scope = activeScope

            if (webSocketUrl is Either.Failure2) {
                connecting = false
                scope?.launch {
                    delay(4000L)
                    initiateSocket()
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

    suspend fun initiateSocketConnection(workspaceId: String, scope: CoroutineScope): ConnectionState {
        this.workspaceId = workspaceId
        this.scope = scope
        state = ConnectionState.CLOSED
        initiateSocket()

        // Polls the listener-written state every 100 ms until isOpen() reports true.
        while (!state.isOpen()) delay(100)

        return if (state.isFailure()) ConnectionState.FAILURE
        else ConnectionState.OPEN
    }
}
