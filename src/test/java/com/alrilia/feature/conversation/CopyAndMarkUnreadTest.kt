/*
 * Tests three rows of a message's actions sheet, copy text, copy link and mark unread, on Bob's
 * message "Hello from Bob". It also checks that Alice's own message "Meeting at ten" hides mark
 * unread. The private tap opens a fresh sheet for each action once the previous one is gone, then
 * taps the row that shows the given string. Results are read from the clipboard, the latest toast
 * and the backend's last mark for Alice in the channel.
 */
package com.alrilia.feature.conversation

import android.content.ClipboardManager
import android.view.View
import com.alrilia.R
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.home.startProcessLifecycle
import com.alrilia.feature.home.stopProcessLifecycle
import com.alrilia.feature.home.waitFor
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** From a message's actions sheet the user copies its text, copies its link and marks the channel unread from it. */
@RunWith(RobolectricTestRunner::class)
class CopyAndMarkUnreadTest {

    @Before
    fun startProcess() = startProcessLifecycle(RuntimeEnvironment.getApplication())

    @After
    fun stopProcess() = stopProcessLifecycle()

    @Test
    fun copyTextCopyLinkAndMarkUnread() {
        val home = steps.openChannel("Hello from Bob")
        val copied = home.getString(R.string.copy_text_copied)

        tap(home, R.string.failed_message_copy_text)
        assertTrue(waitFor { clip(home) == "Hello from Bob" })
        // Copying text also shows the copy_text_copied toast.
        assertEquals(copied, ShadowToast.getTextOfLatestToast())

        tap(home, R.string.menu_copy_link)
        // The copied link carries the message id as a message parameter and the channel's id.
        assertTrue(waitFor { clip(home).contains("message=${steps.bobMessageId}") })
        assertTrue(clip(home).contains(steps.channelId))

        val sheet = tap(home, R.string.message_action_mark_unread)
        val bobTime = steps.backend.messageTimestamp(steps.workspaceId, steps.bobMessageId)
        // The backend's last mark for Alice in the channel must equal the timestamp of Bob's
        // message.
        assertTrue(waitFor { steps.backend.channelLastMark(steps.workspaceId, steps.alice, steps.channelId) == bobTime })
        // The sheet stays added after mark unread.
        assertTrue(sheet.isAdded)
    }

    @Test
    fun ownMessageCannotBeMarkedUnread() {
        val home = steps.openChannel("Meeting at ten")
        val sheet = steps.openActions(home, "Meeting at ten")
        assertEquals(View.GONE, sheet.requireView().findViewById<View>(R.id.mark_unread).visibility)
        assertEquals(View.VISIBLE, sheet.requireView().findViewById<View>(R.id.copy_text).visibility)
    }

    /** Opens the actions of Bob's message and taps the row that shows the words [words]. */
    private fun tap(home: HomeActivity, words: Int): MessageActionsBottomSheetDialogFragment {
        // Waits for any earlier sheet to close before opening the next. The result is ignored, so
        // a sheet still shown only uses up the wait.
        waitFor { !steps.openSheetShown(home) }
        val sheet = steps.openActions(home, "Hello from Bob")
        val row = rowWithWords(sheet, words)
        assertEquals(View.VISIBLE, row.visibility)
        // The call is fully qualified because this file doesn't import tap, and this class's own
        // tap takes the name.
        com.alrilia.feature.tap(row)
        return sheet
    }

    /**
     * Returns the text of the clipboard's first item, or "" when there is no clip, so comparisons
     * need no null checks.
     */
    private fun clip(home: HomeActivity): String =
        home.getSystemService(ClipboardManager::class.java).primaryClip?.getItemAt(0)?.text?.toString().orEmpty()

    companion object {
        val steps = MessageActionsSteps()

        @BeforeClass
        @JvmStatic
        fun startBackend() { steps.start() }

        @AfterClass
        @JvmStatic
        fun stopBackend() = steps.backend.close()
    }
}
