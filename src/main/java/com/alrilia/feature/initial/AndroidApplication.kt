/*
 * Starts the app process: it turns on crash reporting, builds the dependency graph and injects its
 * own fields, creates two notification channels, and applies the saved theme, emoji support and
 * big-image loading before launching cleanup jobs. As a process lifecycle observer it opens the
 * web socket and watches connectivity when the app comes to the foreground, and undoes both when
 * the app goes to the background. Every injected field is set only by injectAndroidApplication, so
 * any code that reads them must run after that call.
 */
package com.alrilia.feature.initial

import android.app.Application
import android.content.Context
import androidx.emoji2.text.EmojiCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import app.work.AlriliaWorkerFactory
import app.calls.scope.DateTimeUtils
import com.github.piasy.biv.BigImageViewer
import com.github.piasy.biv.loader.glide.GlideImageLoader
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.threetenabp.AndroidThreeTen
import modules.FilesModule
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import modules.AppModule
import kotlinx.coroutines.Dispatchers
import app.notifications.NotificationRepository
import app.socket.WebSocketService
import app.theme.ThemeMode
import app.theme.setTheme
import app.workspace.WorkspacePreferences

class AndroidApplication : Application(), DefaultLifecycleObserver, Configuration.Provider {

    @Inject
    lateinit var workspaceContext: WorkspacePreferences

    @Inject
    lateinit var connectivity: ConnectivityMonitor

    @Inject
    lateinit var filePreviewCacheRepository: FilePreviewStore

    /**
     * Supplies the context and the OkHttp client builder that initBigImage turns into the image
     * loader.
     */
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

    @Inject
    lateinit var workerFactory: AlriliaWorkerFactory

    // WorkManager starts on demand with this configuration, so its workers get their dependencies.
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    /**
     * A single observer instance is made at construction, so onStop removes the same object that
     * onStart added; a new instance would stay registered.
     */
    private val networkCallback = WebSocketStateObserver(this@AndroidApplication)

    override fun onCreate() {
        // Turns crash report collection on and stores the setting
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        // Registering here means onStart runs only once the process reaches STARTED, when its
        // first activity starts, which is after onCreate has injected the fields onStart uses.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        super<Application>.onCreate()

        // Registers the time zone rules initializer only once
        AndroidThreeTen.init(this)

        appComponent = DaggerAppComponent(
            ApplicationHolder(this),
            ApiClientFactory(),
            AlriliaDatabaseFactory(this),
            ContentUriHelper(),
            FilesModule(),
            AppModule()
        )
        // Fills every @Inject field; initTheme, initBigImage and both launches below read these
        // fields, so they must come after this call.
        appComponent.injectAndroidApplication(this)

        createNotificationChannel()
        createDownloadsNotificationChannel()
        initTheme()

        initFontEmoji()

        initBigImage()

        // Runs on the IO dispatcher so clearing the preview cache stays off the main thread; it
        // happens once per process start.
        appScope.launch(Dispatchers.IO) {
            filePreviewCacheRepository.clearCache()
        }

        appScope.launch {
            // Rows older than the cutoff returned by shiftToDefaultZone(15L) are deleted; this job
            // runs on appScope's own dispatcher.
            val monthsAgo = DateTimeUtils.shiftToDefaultZone(15L)
            notifSyncRepository.notifDao.deleteBefore(monthsAgo)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Connectivity changes are acted on only while the app is in the foreground.
        connectivity.state.observeForever(networkCallback)
        webSocketService.initiateSocket()
        appScope.launch(Dispatchers.IO) {
            // A new watcher coroutine is launched on IO at every foreground start.
            webSocketService.observeWebSocketState(application = this@AndroidApplication)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        connectivity.state.removeObserver(networkCallback)
        // Mirrors onStart: each time the app goes to the background, the observer is removed and
        // the socket closes.
        webSocketService.closeSocket()
    }

    private fun initBigImage() {
        val context = bigImageWrapper.context
        // Builds the OkHttp client once from the shared builder and passes it, with the context,
        // to Glide, so big images load through that client.
        val client = bigImageWrapper.okHttpClientBuilder.build()
        val imageLoader = GlideImageLoader.with(context, client)
        BigImageViewer.initialize(imageLoader)
    }

    // Initializes emoji support once, then registers the init callback
    private fun initFontEmoji() {
        // With no emoji font config found, init returns null and the callback is not registered.
        val emojiCompat = EmojiCompat.init(this)
        emojiCompat?.registerInitCallback(EmojiInitCallback())
    }

    private fun initTheme() {
        val savedTheme = workspaceContext.getString("APP_THEME")
        // A missing value falls back to SYSTEM; any stored string must match a ThemeMode constant
        // name exactly, or valueOf throws IllegalArgumentException.
        setTheme(if (savedTheme == null) ThemeMode.SYSTEM else ThemeMode.valueOf(savedTheme))
    }

    private fun createNotificationChannel() {
        val name = getString(R.string.notification_channel_name)
        val descriptionText = getString(R.string.notification_channel_description)
        val importance = android.app.NotificationManager.IMPORTANCE_HIGH
        // Creating a channel whose id already exists only updates its name and description, so
        // repeating this on every start keeps the user's importance settings.
        val channel = android.app.NotificationChannel(
            "ALRILIA_NOTIFICATIONS_CHANNEL_ID",
            name,
            importance
        ).apply {
            description = descriptionText
            // Private visibility shows the notification on the lock screen with its content
            // hidden.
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
        // The downloads channel sets no lock screen visibility, so it keeps the system default.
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

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var appComponent: AppComponent

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
