package com.alrilia.feature.home.drafts_and_scheduled

import android.view.View
import android.widget.EditText
import com.alrilia.R
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduleMessagesBottomSheetDialogFragment
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.shownTexts
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.waitFor
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J38: in a channel the user long-presses send, picks "tomorrow", and the backend holds the message for later. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ScheduleMessageTest {

    @Test
    fun scheduledMessageIsHeldForLater() {
        val home = signInAndOpenHome(ws, "alice@s.example", "alice-pass")
        home.onSelection(channel, null)
        assertTrue(waitFor(10000) { shownTexts(home.window.decorView).any { "Hello from Bob" in it } })
        val root = home.window.decorView
        root.findViewById<EditText>(R.id.metInputField).setText("See you tomorrow")
        waitFor(300) { false }
        root.findViewById<View>(R.id.ivSend).performLongClick()
        var sheet: ScheduleMessagesBottomSheetDialogFragment? = null
        assertTrue(waitFor { findFragment<ScheduleMessagesBottomSheetDialogFragment>(home.supportFragmentManager)?.also { sheet = it }?.view != null })
        val before = System.currentTimeMillis()
        sheet!!.requireView().findViewById<View>(R.id.tvTomorrow).performClick()
        var held = emptyList<String>()
        check(waitFor(8000) { backend.scheduledJ38(ws).also { held = it }.isNotEmpty() }) { "nothing scheduled" }
        val (channelId, text, sendAt) = held.single().split("|")
        assertEquals(channel, channelId)
        assertEquals("See you tomorrow", text)
        assertTrue(sendAt.toLong() > before + 3_600_000)
        // not sent now: the channel's messages stay as they were
        assertEquals(listOf("Hello from Bob"), backend.messageTexts(ws, channel))
        // the channel shows its banner of scheduled messages
        assertTrue(waitFor { root.findViewById<View>(R.id.layoutScheduleMessage).isShown })
        // the composer is emptied once the message is scheduled
        assertTrue("composer", waitFor { root.findViewById<EditText>(R.id.metInputField).text.isEmpty() })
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
            val alice = backend.seedUser(ws, "Alice", "alice@s.example", "alice-pass")
            val bob = backend.seedUser(ws, "Bob", "bob@s.example", "bob-pass")
            channel = backend.seedChannel(ws, alice, "plans", false, bob)
            backend.seedMessage(ws, bob, channel, "Hello from Bob")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
