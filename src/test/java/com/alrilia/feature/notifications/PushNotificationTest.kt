package com.alrilia.feature.notifications

import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.alrilia.feature.conversation.ChannelMessagesFragment
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.shownTexts
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.waitFor
import com.alrilia.stubs.backend.StandInBackend
import com.google.firebase.messaging.RemoteMessage
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

/** A push for a new message, while the socket is closed, shows the message in a notification. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    /**
     * Copies each pair into a Bundle as a string, which is the form RemoteMessage reads its data
     * from; an empty map gives a push with no data.
     */
    private fun push(data: Map<String, String>) = RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } })

    /** The message lines of the notifications shown now. */
    private fun notifiedMessages(): List<String> {
        // Notifications without a MessagingStyle map to null and drop out, so an empty result
        // means no messaging notification is shown, not that the manager holds none.
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return shadowOf(manager).allNotifications
            .mapNotNull { NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(it) }
            .flatMap { style -> style.messages.map { it.text.toString() } }
    }

    /**
     * Alice is signed in and Bob sends the message, so the notification is for someone other than
     * its sender.
     */
    @Test
    fun pushForANewMessageShowsANotification() {
        val app = RuntimeEnvironment.getApplication()
        // Grants the notification permission so the app's posting is not refused on API levels
        // that require it.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        // A device's media retriever refuses a source that is no video (the video-frame loader of the app's Glide
        // module is tried for an empty avatar); Robolectric's answers with no frame unless told so.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(app, Uri.parse("")), IllegalArgumentException("no video"))
        val home = signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        // The channel name on home shows that the workspace has loaded before the push arrives.
        assertTrue(waitFor { "project" in shownTexts(home.window.decorView) })
        // The returned id is what the backend's push data refers to.
        val messageId = backend.seedMessage(ws, bob, channel, "Lunch at noon?")
        // create() runs the service's onCreate before the push is handed to it directly.
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        service.onMessageReceived(push(backend.pushData(ws, messageId)))
        // Uses a longer 8 s limit than the other waits, for the whole path from push to posted
        // notification.
        assertTrue(waitFor(8000) { "Lunch at noon?" in notifiedMessages() })
    }

    @Test
    fun tappingTheNotificationOpensItsChannel() {
        // Reruns the whole first test, so a notification with Lunch at noon? is shown before the
        // tap.
        pushForANewMessageShowsANotification()
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The shadow of the notification's PendingIntent gives back the Intent it wraps, which
        // then becomes HomeActivity's starting intent as if the notification had been tapped.
        val tapped = shadowOf(shadowOf(manager).allNotifications
            .first { NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(it) != null }.contentIntent).savedIntent
        val home = Robolectric.buildActivity(HomeActivity::class.java, tapped).setup().get()
        assertTrue(waitFor {
            // Only a resumed ChannelMessagesFragment whose view shows the message counts; a
            // fragment still being created yields null and the wait goes on.
            findFragment<ChannelMessagesFragment>(home.supportFragmentManager)?.takeIf { it.isResumed }?.view
                ?.let { "Lunch at noon?" in shownTexts(it) } == true
        })
    }

    @Test
    fun theNotifiedMessageCarriesItsTimeInMillis() {
        pushForANewMessageShowsANotification()
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val times = shadowOf(manager).allNotifications
            .mapNotNull { NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(it) }
            .flatMap { style -> style.messages.map { it.timestamp } }
        // The limit is one hour in milliseconds; a timestamp in seconds would be about 1000 times
        // smaller than currentTimeMillis and fail. isNotEmpty keeps all() from passing on an empty
        // list.
        assertTrue(times.isNotEmpty() && times.all { Math.abs(System.currentTimeMillis() - it) < 3_600_000L })
    }

    @Test
    fun readingTheChannelElsewhereClearsItsNotification() {
        pushForANewMessageShowsANotification()
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        // The backend's read-on-other-device data is sent as a second push to a new service
        // instance.
        service.onMessageReceived(push(backend.readOnOtherDevice(ws, alice, channel)))
        // Passes once no notification with a MessagingStyle remains.
        assertTrue(waitFor { notifiedMessages().isEmpty() })
    }

    companion object {
        private val backend = StandInBackend()
        private lateinit var ws: String
        private lateinit var alice: String
        private lateinit var bob: String
        private lateinit var channel: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Acme")
            alice = backend.seedUser(ws, "Alice", "alice@w.example", "alice-pass")
            bob = backend.seedUser(ws, "Bob", "bob@w.example", "bob-pass")
            // The channel named project, created by Alice with Bob in it, is the name the tests
            // wait for on home.
            channel = backend.seedChannel(ws, alice, "project", false, bob)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
