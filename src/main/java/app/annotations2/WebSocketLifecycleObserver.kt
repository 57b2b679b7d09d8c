package app.annotations2

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.di2.AppComponent
import app.socket.WebSocketService
import connection.ConnectionState
import javax.inject.Inject

/**
 * Observes the lifecycle of the host screen (activity or fragment). While it is started, websocket
 * connection status changes are forwarded to [onStatusChange].
 */
class WebSocketLifecycleObserver(context: Context, host: ComponentActivity) :
    DefaultLifecycleObserver {

    /**
     * Null unless context implements AppComponent. In that case nothing is injected and onStart
     * throws on webSocketService.
     */
    val session: AppComponent? by lazy(LazyThreadSafetyMode.NONE) { (context as? AppComponent) }

    /**
     * Injected in [onCreate] through [session].
     */
    @Inject
    lateinit var webSocketService: WebSocketService

    /**
     * A no-op until the caller assigns a handler.
     */
    var onStatusChange: (ConnectionState) -> Unit = {

    }
    private val listener = WebSocketStatusListener(this)

    /**
     * Observing Life Cycle of the screen that we finally attaching
     */
    init {
        // A host already past creation still receives onCreate before onStart, so injection
        // precedes use.
        host.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        session?.injectExternalTarget(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        // The listener is added on start and removed on stop, so status changes are forwarded only
        // while started.
        webSocketService.listeners.add(listener)
    }

    override fun onStop(owner: LifecycleOwner) {
        webSocketService.listeners.remove(listener)
    }
}
