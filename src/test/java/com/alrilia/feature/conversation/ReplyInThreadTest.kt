/*
 * Follows a reply from a channel message's actions sheet into its thread screen and out to the
 * backend. The test first checks that the thread shows its root once, as the header, with the
 * seeded reply and without the channel's other message. It then sends a new reply and waits for
 * the backend to hold it. Last, it checks that the thread still leaves out channel messages and
 * that the last reply sits above the composer. Two waitFor helpers mix here: the imported one
 * returns a value or null, and the fully qualified one from the home package takes a Boolean
 * probe.
 */
package com.alrilia.feature.conversation

import com.alrilia.feature.longPress
import com.alrilia.feature.tap
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import com.alrilia.R
import com.alrilia.feature.conversation.ReadChannelMessagesTest.Companion.findText
import com.alrilia.feature.conversation.ReadChannelMessagesTest.Companion.idle
import com.alrilia.feature.conversation.ReadChannelMessagesTest.Companion.waitFor
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.shownTexts
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From a message's actions sheet the user replies in its thread; the reply reaches the backend. */
@RunWith(RobolectricTestRunner::class)
class ReplyInThreadTest {

    @Test
    fun replyInThreadFromActionsSheet() {
        val home = signInAndOpenHome(workspaceId, "alice@team.example", "secret-1")
        // Uses this class's openActions, which also opens the channel.
        val sheet = openActions(home, channelId, "Lunch at noon?")
        val reply = rowWithWords(sheet, R.string.direct_reply_in_thread)
        assertTrue(reply.visibility == View.VISIBLE)
        tap(reply)
        // The thread screen counts only once its view exists.
        val details = waitFor { findFragment<MessageDetailsFragment>(home.supportFragmentManager)?.takeIf { it.view != null } }
        assertNotNull(details)
        // the thread screen shows its root message and the reply seeded before
        assertTrue("root", com.alrilia.feature.home.waitFor { findText(details!!.requireView(), "Lunch at noon?") != null })
        assertTrue("reply", com.alrilia.feature.home.waitFor { findText(details!!.requireView(), "Fine by me") != null })
        // "Standup at nine" is a channel message outside the thread, so it must not show here.
        assertNull("other channel message in the thread", findText(details!!.requireView(), "Standup at nine"))
        // the thread's header, at the list's top, shows the root message's text
        val list = details.requireView().findViewById<RecyclerView>(R.id.rvMessages)
        // The header row is the one that holds clConversationHeaderRoot. Its message must be shown
        // and have a visible part in the window, not just be laid out.
        assertTrue("header", com.alrilia.feature.home.waitFor(10000) {
            (0 until list.childCount).map { list.getChildAt(it) }.any { row ->
                row.findViewById<View>(R.id.clConversationHeaderRoot) != null &&
                    row.findViewById<TextView>(R.id.tvMessage).let { it.isShown && it.text.toString() == "Lunch at noon?" && it.getGlobalVisibleRect(Rect()) }
            }
        })
        // the root shows once, as the header: the list under it holds the replies alone
        assertEquals("root rows", 1, shownTexts(list).count { it == "Lunch at noon?" })
        val input = waitFor { details!!.requireView().findViewById<EditText>(R.id.metInputField) }!!
        tap(input)
        input.setText("Count me in")
        // Runs the looper on the typed text before send is tapped.
        idle()
        tap(details!!.requireView().findViewById<View>(R.id.ivSend))
        // publishing runs after the local save: allow it a few seconds
        val sent = com.alrilia.feature.home.waitFor(8000) { "Count me in" in backend.threadReplyTexts(workspaceId, channelId, rootId) }
        // On failure the message lists both the thread's replies and the channel's texts, so it
        // shows where the text landed.
        assertTrue("replies ${backend.threadReplyTexts(workspaceId, channelId, rootId)} channel ${backend.messageTexts(workspaceId, channelId)}", sent)
        // the list stays the thread's own after the writes the reply made: the channel's list never feeds it
        assertTrue("reply shown", com.alrilia.feature.home.waitFor { findText(details!!.requireView(), "Count me in") != null })
        // Checked again after sending, since the reply's writes could have changed the list.
        assertNull("channel message in the thread after the reply", findText(details!!.requireView(), "Standup at nine"))
        // the last reply lies above the composer, not under it
        val last = findText(list, "Count me in")!!
        // The composer's top is the highest top among the shown input container and the
        // also-sent-to-channel box; hidden ones are dropped.
        val composerTop = listOf(R.id.inputContainer, R.id.cbAlsoSentToChannel).map { details.requireView().findViewById<View>(it) }
            .filter { it.isShown }.minOf { windowTop(it) }
        // A reply at top 1500 with height 120 ends at 1620, and that must be at or above the
        // composer's top.
        assertTrue("last reply ends at ${windowTop(last) + last.height}, composer starts at $composerTop", windowTop(last) + last.height <= composerTop)
    }

    /**
     * The view's y position in the window.
     */
    private fun windowTop(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]

    companion object {
        lateinit var backend: StandInBackend
        lateinit var workspaceId: String
        lateinit var channelId: String
        lateinit var rootId: String
        lateinit var aliceId: String
        lateinit var bobId: String

        /** Opens [channelId] and long-presses the row showing [text]; returns the actions sheet. */
        fun openActions(home: HomeActivity, channelId: String, text: String): MessageActionsBottomSheetDialogFragment {
            // Opens the channel on each call.
            home.onSelection(channelId, null)
            var row: View? = waitFor { findText(home.window.decorView, text) }
            // Climbs from the matched text to its nearest long-clickable ancestor, which is the
            // view that is long-pressed.
            while (row != null && !row.isLongClickable) row = row.parent as? View
            longPress(row!!)
            return waitFor {
                findFragment<MessageActionsBottomSheetDialogFragment>(home.supportFragmentManager)?.takeIf { it.view != null }
            }!!
        }

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = StandInBackend().start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            workspaceId = backend.seedWorkspace("Team")
            aliceId = backend.seedUser(workspaceId, "Alice", "alice@team.example", "secret-1")
            bobId = backend.seedUser(workspaceId, "Bob", "bob@team.example", "secret-2")
            channelId = backend.seedChannel(workspaceId, aliceId, "project", false, bobId)
            // Bob's message is the thread root; its id is used to read the thread's replies.
            rootId = backend.seedMessage(workspaceId, bobId, channelId, "Lunch at noon?")
            // Alice's channel message, which must stay out of the thread.
            backend.seedMessage(workspaceId, aliceId, channelId, "Standup at nine")
            // Alice's reply, already in the thread before the test opens it.
            backend.seedReply(workspaceId, aliceId, channelId, rootId, "Fine by me")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
