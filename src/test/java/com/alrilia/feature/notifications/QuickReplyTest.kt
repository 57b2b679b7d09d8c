package com.alrilia.feature.notifications

import android.content.Intent
import android.os.Bundle
import androidx.core.app.RemoteInput
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.waitFor
import com.alrilia.feature.notifications.quick_reply.QuickReplyNotificationReceiver
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J73: text typed into a notification's reply field is posted to the conversation. */
@RunWith(RobolectricTestRunner::class)
class QuickReplyTest {

    /** The broadcast a notification's reply action sends, with the text the user typed. */
    private fun reply(text: String, threadId: String? = null): Intent {
        val intent = Intent(RuntimeEnvironment.getApplication(), QuickReplyNotificationReceiver::class.java)
            .putExtra("alrilia_workspace_id", ws)
            .putExtra("alrilia_channel_id", channel)
            .putExtra("alrilia_thread_id", threadId)
        val input = RemoteInput.Builder("alrilia_key_text_reply").build()
        RemoteInput.addResultsToIntent(arrayOf(input), intent, Bundle().apply { putCharSequence("alrilia_key_text_reply", text) })
        return intent
    }

    @Test
    fun replyFromTheNotificationReachesTheChannel() {
        signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        QuickReplyNotificationReceiver().onReceive(RuntimeEnvironment.getApplication(), reply("On my way"))
        assertTrue(waitFor { "On my way" in backend.messageTexts(ws, channel) })
        assertEquals(1, backend.messageTexts(ws, channel).count { it == "On my way" })
    }

    companion object {
        private val backend = StandInBackend()
        private lateinit var ws: String
        private lateinit var channel: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Acme")
            val alice = backend.seedUser(ws, "Alice", "alice@w.example", "alice-pass")
            val bob = backend.seedUser(ws, "Bob", "bob@w.example", "bob-pass")
            channel = backend.seedChannel(ws, alice, "project", false, bob)
            backend.seedMessage(ws, bob, channel, "Lunch at noon?")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
