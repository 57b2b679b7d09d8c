package com.alrilia.feature.conversation

import com.alrilia.feature.tap
import android.view.View
import com.alrilia.R
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.startProcessLifecycle
import com.alrilia.feature.home.stopProcessLifecycle
import com.alrilia.feature.home.waitFor
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The user deletes their own message from its actions sheet; it leaves the backend's history and the list. */
@RunWith(RobolectricTestRunner::class)
class DeleteMessageTest {

    /**
     * Each test gets a fresh process lifecycle, while the backend and its seeded data live until
     * the class ends.
     */
    @Before
    fun startProcess() = startProcessLifecycle(RuntimeEnvironment.getApplication())

    @After
    fun stopProcess() = stopProcessLifecycle()

    @Test
    fun deletedMessageLeavesTheList() {
        // This is Alice's own message, which is why her sheet offers delete.
        val home = steps.openChannel("Meeting at ten")
        val sheet = steps.openActions(home, "Meeting at ten")
        val delete = rowWithWords(sheet, R.string.delete_message)
        tap(delete)
        // Checks the server's history and not only the screen, so a row that disappears from the
        // list alone does not pass.
        assertTrue(waitFor { "Meeting at ten" !in steps.backend.messageTexts(steps.workspaceId, steps.channelId) })
        // The actions sheet must also leave the screen once the action is done.
        assertTrue(waitFor { steps.rowOf(home, "Meeting at ten") == null && !sheet.isAdded })
        // Bob's message stays, so only the chosen row went and not the whole list.
        assertTrue(steps.rowOf(home, "Hello from Bob") != null)
    }

    @Test
    fun replyRemovedFromChannel() {
        // Alice's reply to Bob's message, posted in the channel too, is the message this test's
        // sheet removes from the channel.
        steps.backend.seedReplyAlsoInChannel(steps.workspaceId, steps.alice, steps.channelId, steps.bobMessageId, "Also posted here")
        val home = steps.openChannel("Also posted here")
        val sheet = steps.openActions(home, "Also posted here")
        val remove = rowWithWords(sheet, R.string.remove_reply_from_channel)
        tap(remove)
        assertTrue(waitFor { "Also posted here" !in steps.backend.messageTexts(steps.workspaceId, steps.channelId) })
        assertTrue(waitFor { steps.rowOf(home, "Also posted here") == null })
        assertTrue(steps.rowOf(home, "Hello from Bob") != null)
    }

    /** An administrator deletes another person's message: it leaves the backend's history and the list. */
    @Test
    fun adminDeletesAnothersMessage() {
        val b = steps.backend
        val home = signInAndOpenHome(steps.workspaceId, "dana@team.example", "secret-4")
        // Dana opens the ops channel, whose only seeded message is Bob's.
        home.onSelection(opsChannel, null)
        assertTrue(waitFor { steps.rowOf(home, "Plan from Bob") != null })
        // Waits for Dana's socket and the list reload it starts, so a page read before the delete
        // cannot bring the row back.
        steps.awaitListSettled(home, opsChannel, dana)
        val sheet = steps.openActions(home, "Plan from Bob")
        val delete = rowWithWords(sheet, R.string.delete_message)
        tap(delete)
        assertTrue(waitFor { "Plan from Bob" !in b.messageTexts(steps.workspaceId, opsChannel) })
        assertTrue(waitFor { steps.rowOf(home, "Plan from Bob") == null })
    }

    /** A plain member is offered no delete on another person's message. */
    @Test
    fun memberSeesNoDeleteOnAnothersMessage() {
        val home = signInAndOpenHome(steps.workspaceId, "bob@team.example", "secret-2")
        home.onSelection(steps.channelId, null)
        assertTrue(waitFor { steps.rowOf(home, "Meeting at ten") != null })
        // The label is read by id rather than through rowWithWords, which would keep waiting for a
        // row that never shows.
        val delete = steps.openActions(home, "Meeting at ten").requireView().findViewById<View>(R.id.delete_label)
        // Passes whether the label is GONE or INVISIBLE.
        assertTrue(waitFor { delete.visibility != View.VISIBLE })
    }

    companion object {
        /**
         * Set once in startBackend, before any test runs.
         */
        private lateinit var opsChannel: String
        private lateinit var dana: String

        val steps = MessageActionsSteps()

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            steps.start()
            // Dana's id; her role is what lets her delete Bob's message in the test above.
            dana = steps.backend.seedUserWithRole(steps.workspaceId, "Dana", "dana@team.example", "secret-4", "ADMINISTRATOR")
            opsChannel = steps.backend.seedChannel(steps.workspaceId, steps.bob, "ops", false, dana)
            steps.backend.seedMessage(steps.workspaceId, steps.bob, opsChannel, "Plan from Bob")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = steps.backend.close()
    }
}
