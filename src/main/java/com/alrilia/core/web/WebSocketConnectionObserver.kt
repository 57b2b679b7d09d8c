package com.alrilia.core.web

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.injection.ApplicationComponentProvider
import connection.ConnectionState
import app.injection.WebSocketStatusListener
import app.socket.WebSocketService

/**
 * DefaultLifecycleObserver implementation for lazy web socket connection handling.
 */
class WebSocketConnectionObserver(context: Context, lifecycleOwner: LifecycleOwner) : DefaultLifecycleObserver {
    /**
     * NONE skips locking, since this is read only from lifecycle callbacks. It is null when the
     * application is not AndroidApplication, and then nothing is injected.
     */
    val lazyConnection = lazy(LazyThreadSafetyMode.NONE, ApplicationComponentProvider(context))
    /**
     * Must be assigned before the first onStart, or UninitializedPropertyAccessException is
     * thrown.
     */
    lateinit var webSocketService: WebSocketService
    var onStateChanged: (ConnectionState) -> Unit = {}

    val listener: WebSocketStatusListener = WebSocketStatusListener(this)

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        lazyConnection.value?.injectWebSocketConnectionObserver(this)
        // The listener is registered only between start and stop.
        webSocketService.listeners.add(listener)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        lazyConnection.value?.injectWebSocketConnectionObserver(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        webSocketService.listeners.remove(listener)
    }

}
