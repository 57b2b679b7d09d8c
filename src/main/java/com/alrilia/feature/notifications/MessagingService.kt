/*
 * Receives Firebase pushes and token changes. onCreate injects the three fields from the
 * application's component before super.onCreate, so they are set before any callback runs. A push
 * is turned into a JSON string and handed to the same realtime event handler, tagged as a push,
 * but only while no web socket exists. A new token goes to RegisterPushTokenUseCase, and the
 * result is only logged.
 */
package com.alrilia.feature.notifications

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.alrilia.feature.events.events.Event
import com.alrilia.feature.events.events.RealtimeEventHandler
import com.alrilia.feature.initial.AndroidApplication
import app.di2.AppComponent
import javax.inject.Inject
import org.json.JSONObject
import app.socket.WebSocketService
import timber.log.Timber

class MessagingService : FirebaseMessagingService() {

    /**
     * NONE skips locking; the value is first read in onCreate.
     */
    private val appComponent: AppComponent by lazy(LazyThreadSafetyMode.NONE) {
        (application as AndroidApplication).appComponent
    }

    @Inject
    lateinit var eventParser: RealtimeEventHandler

    @Inject
    lateinit var webSocketService: WebSocketService

    @Inject
    lateinit var registerPushTokenUseCase: RegisterPushTokenUseCase

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Pushes are ignored while the socket delivers events in the app
        val inApp = webSocketService.webSocket != null
        Timber.d("PN: onMessageReceived, inApp: $inApp data: ${remoteMessage.data}")
        if (inApp) return

        // JSONObject built from the data map gives a single JSON string of its key/value pairs,
        // the form handleEvent takes.
        val text = JSONObject(remoteMessage.data).toString()
        eventParser.handleEvent(text, Event.EventSource.Push)
    }

    override fun onNewToken(token: String) {
        Timber.d("PN: New token received")
        registerPushTokenUseCase(RegisterPushTokenUseCase.Params(token)) {
            it.fold({ Timber.w("PN: Token WAS NOT uploaded to server") }, { Timber.d("PN: Token uploaded to server") })
        }
    }

    override fun onCreate() {
        appComponent.injectMessagingService(this)
        super.onCreate()
    }
}
