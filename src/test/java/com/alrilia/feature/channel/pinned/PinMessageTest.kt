/*
 * Tests pinning and unpinning from a message's actions sheet, against a backend seeded once with
 * Alice, Bob, one channel and two of Bob's messages. The first test pins "Lunch at noon?" through
 * the sheet and checks that the backend lists exactly that message as pinned. It then taps the
 * channel name in home's top bar, builds ChannelActivity from the recorded intent, and opens the
 * pinned messages screen to find the text. The second test pins "Meeting notes" on the backend,
 * then unpins it through Alice's sheet.
 */
package com.alrilia.feature.channel.pinned

import com.alrilia.feature.scrollTo
import com.alrilia.feature.tap
import android.view.View
import android.widget.TextView
import com.alrilia.R
import com.alrilia.feature.channel.ChannelActivity
import com.alrilia.feature.conversation.ReadChannelMessagesTest.Companion.findText
import com.alrilia.feature.conversation.ReplyInThreadTest.Companion.openActions
import com.alrilia.feature.conversation.rowWithWords
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.waitFor
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The user pins a message from its actions sheet and sees it among the channel's pinned messages. */
@RunWith(RobolectricTestRunner::class)
class PinMessageTest {

    @Test
    fun pinnedMessageIsListedInChannelDetails() {
        val home = signInAndOpenHome(workspaceId, "alice@team.example", "secret-1")
        val sheet = openActions(home, channelId, "Lunch at noon?")
        val pin = rowWithWords(sheet, R.string.pin_message)
        // The pin row must be visible for this message before it is tapped.
        assertTrue(pin.visibility == View.VISIBLE)
        tap(pin)
        // Exactly one pinned id, lunchId, shows the pin went to the tapped message and nothing
        // else was pinned.
        assertTrue(waitFor { backend.pinnedMessageIds(workspaceId, channelId) == listOf(lunchId) })

        // The sheet is dismissed before home's top bar is tapped.
        sheet.dismiss()
        tap(home.findViewById<View>(R.id.tvChannelName))
        var next: android.content.Intent? = null
        // nextStartedActivity takes the recorded intent off Robolectric's list, so also keeps it
        // in next for the check and the build below.
        assertTrue(waitFor { shadowOf(home).nextStartedActivity.also { next = it } != null })
        assertEquals(ChannelActivity::class.java.name, next!!.component!!.className)
        // setup() moves the activity through create, start and resume with the intent home
        // started.
        val details = Robolectric.buildActivity(ChannelActivity::class.java, next).setup().get()
        // The details layout may not yet contain the pinned button, so the test waits for it
        // before scrolling.
        assertTrue(waitFor { details.findViewById<View?>(R.id.btnPinned) != null })
        scrollTo(details.findViewById<View>(R.id.btnPinned))
        tap(details.findViewById<View>(R.id.btnPinned))
        // the navigation's fragment transaction
        details.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.executePendingTransactions()
        // After the transaction runs, the pinned list can still be loading, so the text is polled.
        assertTrue(waitFor {
            findFragment<PinnedMessagesFragment>(details.supportFragmentManager)?.view
                ?.let { findText(it, "Lunch at noon?") } != null
        })
    }

    @Test
    fun pinnedMessageIsUnpinnedFromActionsSheet() {
        // The pin is seeded here rather than in startBackend, so only this test begins with the
        // notes pinned, by Bob.
        backend.seedPin(workspaceId, bobId, channelId, notesId)
        val home = signInAndOpenHome(workspaceId, "alice@team.example", "secret-1")
        val sheet = openActions(home, channelId, "Meeting notes")
        val label = rowWithWords(sheet, R.string.unpin_message)
        tap(label)
        // Only checks that notesId is absent, so the assertion holds whatever else is pinned in
        // the shared channel.
        assertTrue(waitFor { notesId !in backend.pinnedMessageIds(workspaceId, channelId) })
    }

    companion object {
        lateinit var backend: StandInBackend
        lateinit var workspaceId: String
        lateinit var channelId: String
        lateinit var bobId: String
        lateinit var lunchId: String
        lateinit var notesId: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // start() returns the backend itself, which is kept for every test and for
            // stopBackend.
            backend = StandInBackend().start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            workspaceId = backend.seedWorkspace("Team")
            val alice = backend.seedUser(workspaceId, "Alice", "alice@team.example", "secret-1")
            bobId = backend.seedUser(workspaceId, "Bob", "bob@team.example", "secret-2")
            channelId = backend.seedChannel(workspaceId, alice, "project", false, bobId)
            lunchId = backend.seedMessage(workspaceId, bobId, channelId, "Lunch at noon?")
            notesId = backend.seedMessage(workspaceId, bobId, channelId, "Meeting notes")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
