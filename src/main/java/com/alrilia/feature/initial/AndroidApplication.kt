package com.alrilia.feature.initial

import android.app.Application
import android.content.Context
import androidx.compose.ui.platform.j0_2
import androidx.emoji2.text.i_2
import androidx.lifecycle.e_2
import androidx.lifecycle.s_2
import com.google.android.gms.internal.measurement.j1_2
import com.alrilia.R
import com.alrilia.feature.conversation.data.MessagesRepository
import app.injection.ConnectivityMonitor
import app.di2.ApiClientFactory
import app.di2.AppComponent
import app.di2.ApplicationHolder
import app.di2.ContentUriHelper
import calls.DaggerAppComponent
import app.di2.AlriliaDatabaseFactory
import app.richtext2.EmojiInitCallback
import app.di.modules.FilePreviewStore
import app.cache.ClientConfig
import app.initial.WebSocketStateObserver
import javax.inject.Inject
import jd.f_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kr.h_2
import modules.AppModule
import mp.r0_2
import app.notifications.NotificationRepository
import app.socket.WebSocketService
import app.theme.ThemeMode
import theme.setTheme
import app.workspace.WorkspacePreferences
import xa.j_2

class AndroidApplication : Application(), e_2 {

    @Inject
    lateinit var workspaceContext: WorkspacePreferences

    @Inject
    lateinit var connectivity: ConnectivityMonitor

    @Inject
    lateinit var filePreviewCacheRepository: FilePreviewStore

    @Inject
    lateinit var bigImageWrapper: ClientConfig

    @Inject
    lateinit var webSocketService: WebSocketService

    @Inject
    lateinit var messagesRepository: MessagesRepository

    @Inject
    lateinit var notifSyncRepository: NotificationRepository

    @Inject
    lateinit var appScope: CoroutineScope

    private val networkCallback = WebSocketStateObserver(this@AndroidApplication)

    override fun onCreate() {
        // Turns crash report collection on and stores the setting
        val core = f_2.a().a
        // Because this is always true, f is cleared, g becomes true, and the preference key is
        // written as true rather than removed.
        val collectionEnabled: Boolean? = true
        val arbiter = core.b
        // Holding arbiter keeps the flag fields and the stored preference consistent while the
        // setting changes.
        synchronized(arbiter) {
            if (collectionEnabled != null) {
                arbiter.f = false
            }
            val resolvedEnabled = if (collectionEnabled != null) {
                collectionEnabled
            } else {
                val firebaseApp = arbiter.b
                firebaseApp.a()
                arbiter.a(firebaseApp.a)
            }
            arbiter.g = resolvedEnabled
            val editor = arbiter.a.edit()
            if (collectionEnabled != null) {
                editor.putBoolean("firebase_crashlytics_collection_enabled", true)
            } else {
                editor.remove("firebase_crashlytics_collection_enabled")
            }
            editor.apply()
            // Under the lock on arbiter.c, d.d(null) runs only when e goes from false to true.
            // When b() is false, d is replaced by a new j_2 so a later true state can run it
            // again.
            synchronized(arbiter.c) {
                if (arbiter.b()) {
                    if (!arbiter.e) {
                        arbiter.d.d(null)
                        arbiter.e = true
                    }
                } else if (arbiter.e) {
                    arbiter.d = j_2()
                    arbiter.e = false
                }
            }
        }
        androidx.lifecycle.c0_2.z.w.a(this)
        // The call above runs before super.onCreate() and before the component is built, so it
        // must not rely on injected fields.
        super.onCreate()

        // Registers the time zone rules initializer only once
        if (!gf.a_2.a.getAndSet(true)) {
            val tzdbLoader = gf.b_2(this)
            // Fails fast if h_2 is already initialized, because a late initializer would be
            // ignored.
            if (h_2.a.get()) {
                throw IllegalStateException("Already initialized")
            }
            val initializerRef = h_2.b
            var wasSet = false
            // The loop repeats only when compareAndSet fails but get() still reads null. Any other
            // value already stored ends in the exception below.
            while (true) {
                if (initializerRef.compareAndSet(null, tzdbLoader)) {
                    wasSet = true
                    break
                }
                if (initializerRef.get() != null) {
                    break
                }
            }
            if (!wasSet) {
                throw IllegalStateException("Initializer was already set, possibly with a default during initialization")
            }
        }

        // The component must be built and injected before anything reads an @Inject field.
        // initTheme, initBigImage and both coroutines below read those fields, and reading one
        // earlier throws UninitializedPropertyAccessException.
        appComponent = DaggerAppComponent(
            ApplicationHolder(this),
            ApiClientFactory(),
            AlriliaDatabaseFactory(this),
            ContentUriHelper(),
            j1_2(),
            AppModule()
        )
        appComponent.injectAndroidApplication(this)

        createNotificationChannel()
        createDownloadsNotificationChannel()
        initTheme()

        initFontEmoji()

        initBigImage()

        // Both cleanups are launched without waiting, so onCreate returns before they finish.
        appScope.launch(r0_2.b) {
            filePreviewCacheRepository.clearCache()
        }

        appScope.launch {
            val monthsAgo = j0_2.n(15L)
            notifSyncRepository.notifDao.deleteOlderThan(monthsAgo)
        }
    }

    override fun onStart(owner: s_2) {
        super.onStart(owner)
        // Registration here is paired with unregistration in onStop, as the socket open is paired
        // with closeSocket.
        connectivity.state.f(networkCallback)
        webSocketService.initiateSocket()
        appScope.launch(r0_2.b) {
            webSocketService.observeWebSocketState(application = this@AndroidApplication)
        }
    }

    override fun onStop(owner: s_2) {
        super.onStop(owner)
        connectivity.state.j(networkCallback)
        webSocketService.closeSocket()
    }

    private fun initBigImage() {
        val context = bigImageWrapper.context
        val client = bigImageWrapper.okHttpClientBuilder.build()
        val imageLoader = r6.a_2(context, client)
        o6.a_2.e = o6.a_2(imageLoader)
    }

    // Initializes emoji support once, then registers the init callback
    private fun initFontEmoji() {
        val emojiCompat: i_2?
        if (i_2.m) {
            emojiCompat = i_2.l
        } else {
            val config = androidx.emoji2.text.c_2().a(this)
            emojiCompat = synchronized(i_2.k) {
                if (!i_2.m) {
                    if (config != null && i_2.l == null) {
                        synchronized(i_2.j) {
                            if (i_2.l == null) {
                                i_2.l = i_2(config)
                            }
                        }
                    }
                    // m is set even when config is null. Later calls then return a null l without
                    // retrying, and the callback is not registered.
                    i_2.m = true
                }
                i_2.l
            }
        }
        emojiCompat?.h(EmojiInitCallback())
    }

    private fun initTheme() {
        val savedTheme = workspaceContext.getString("APP_THEME")
        // A missing value falls back to SYSTEM. A stored string that is not a ThemeMode name makes
        // valueOf throw IllegalArgumentException.
        setTheme(if (savedTheme == null) ThemeMode.SYSTEM else ThemeMode.valueOf(savedTheme))
    }

    private fun createNotificationChannel() {
        val name = getString(R.string.notification_channel_name)
        val descriptionText = getString(R.string.notification_channel_description)
        val importance = android.app.NotificationManager.IMPORTANCE_HIGH
        // Creating a channel whose ID already exists does not fail, so this is safe on every
        // launch. Notifications must be posted with this same ID string.
        val channel = android.app.NotificationChannel(
            "ALRILIA_NOTIFICATIONS_CHANNEL_ID",
            name,
            importance
        ).apply {
            description = descriptionText
            // VISIBILITY_PRIVATE hides the notification content on a secure lock screen.
            lockscreenVisibility = android.app.Notification.VISIBILITY_PRIVATE
        }
        val notificationManager = getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as android.app.NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    private fun createDownloadsNotificationChannel() {
        val name = getString(R.string.downloads)
        val descriptionText = getString(R.string.alrilia_file_downloads)
        val importance = android.app.NotificationManager.IMPORTANCE_HIGH
        val channel = android.app.NotificationChannel(
            "ALRILIA_DOWNLOADS_CHANNEL_ID",
            name,
            importance
        ).apply {
            description = descriptionText
        }
        val notificationManager = getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as android.app.NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    lateinit var appComponent: AppComponent

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
