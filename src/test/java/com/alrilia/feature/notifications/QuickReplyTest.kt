package com.alrilia.feature.notifications

import android.app.Notification
import android.app.NotificationManager
import android.app.RemoteInput
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.alrilia.feature.home.shownTexts
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.waitFor
import com.alrilia.stubs.backend.StandInBackend
import com.google.firebase.messaging.RemoteMessage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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

/** Text typed into a notification's reply field is posted to the conversation. */
@RunWith(RobolectricTestRunner::class)
class QuickReplyTest {

    /** The action with a reply field on the notifications shown now. */
    private fun replyAction(): Notification.Action? {
        // Null action arrays count as empty. The first action that has remote inputs, from any
        // shown notification, is returned, or null if there is none.
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return shadowOf(manager).allNotifications.flatMap { it.actions?.toList().orEmpty() }.firstOrNull { it.remoteInputs != null }
    }

    @Test
    fun replyFromTheNotificationReachesTheChannel() {
        val app = RuntimeEnvironment.getApplication()
        // Grants the notification permission so the push can lead to a posted notification.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        // As in PushNotificationTest: a device's media retriever refuses a source that is no video.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(app, Uri.parse("")), IllegalArgumentException("no video"))
        val home = signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        // Waits for the workspace to load before the push, as the sign-in alone does not show it.
        assertTrue(waitFor { "project" in shownTexts(home.window.decorView) })
        val messageId = backend.seedMessage(ws, bob, channel, "Lunch at noon?")
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        // Builds the same string Bundle as PushNotificationTest's push helper, inline.
        service.onMessageReceived(RemoteMessage(Bundle().apply { backend.pushData(ws, messageId).forEach { (k, v) -> putString(k, v) } }))
        // Gives the push-to-notification path up to 8 s.
        assertTrue(waitFor(8000) { replyAction() != null })
        val action = replyAction()!!
        val fillIn = Intent()
        // The result is stored under the first input's resultKey, which is the key RemoteInput
        // results are read back by.
        RemoteInput.addResultsToIntent(action.remoteInputs, fillIn, Bundle().apply { putCharSequence(action.remoteInputs[0].resultKey, "On my way") })
        // Sending with a fill-in intent merges the reply results into the action's own intent
        // before it is delivered.
        action.actionIntent.send(app, 0, fillIn)
        assertTrue(waitFor { "On my way" in backend.messageTexts(ws, channel) })
        // Checks that exactly one copy is stored, so a reply posted twice also fails.
        assertEquals(1, backend.messageTexts(ws, channel).count { it == "On my way" })
    }

    companion object {
        private val backend = StandInBackend()
        private lateinit var ws: String
        private lateinit var bob: String
        private lateinit var channel: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Acme")
            // Alice's id is only needed to create the channel; the test signs her in by email.
            val alice = backend.seedUser(ws, "Alice", "alice@w.example", "alice-pass")
            bob = backend.seedUser(ws, "Bob", "bob@w.example", "bob-pass")
            channel = backend.seedChannel(ws, alice, "project", false, bob)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
