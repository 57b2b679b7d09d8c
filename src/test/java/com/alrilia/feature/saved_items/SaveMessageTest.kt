/*
 * Tests saving and unsaving a message through its actions sheet, against a shared
 * MessageActionsSteps fixture started once per class. Each test signs Alice in, selects the seeded
 * channel on Home, waits for the message row, and long-presses it through openActions to get the
 * sheet. The first test taps save, waits for the backend to hold Bob's message as saved, goes back
 * to Home, follows the saved items row to SavedItemsActivity and looks for the text there. The
 * second seeds a saved message so the sheet offers removal, then checks that the backend drops it.
 * Backend state carries across tests: the first leaves Bob's message saved.
 */
package com.alrilia.feature.saved_items

import com.alrilia.feature.longPress
import com.alrilia.feature.tap
import android.view.View
import com.alrilia.R
import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment
import com.alrilia.feature.conversation.MessageActionsSteps
import com.alrilia.feature.conversation.ReadChannelMessagesTest.Companion.findText
import com.alrilia.feature.conversation.rowWithWords
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.landing.HomeFragment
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The user saves a message from its actions sheet and sees it in the saved items list. */
@RunWith(RobolectricTestRunner::class)
class SaveMessageTest {

    @Before
    fun startProcess() = startProcessLifecycle(RuntimeEnvironment.getApplication())

    @After
    fun stopProcess() = stopProcessLifecycle()

    @Test
    fun savedMessageIsListedInSavedItems() {
        val home = signInAndOpenHome(steps.workspaceId, "alice@team.example", "secret-1")
        // Selects the channel directly with a null second argument; the messages load afterwards,
        // so the row is polled for up to 10000 ms.
        home.onSelection(steps.channelId, null)
        assertTrue(waitFor(10000) { steps.rowOf(home, "Hello from Bob") != null })
        val sheet = openActions(home, "Hello from Bob")
        val save = rowWithWords(sheet, R.string.add_to_saved_items)
        tap(save)
        // Success is read from the backend, not the UI: Alice's saved ids in this workspace must
        // include Bob's message.
        assertTrue(waitFor { steps.backend.savedMessageIds(steps.workspaceId, steps.alice).contains(steps.bobMessageId) })

        // back on Home, its list's saved items row opens the saved list
        sheet.dismiss()
        // After the sheet is gone, a back press leaves the channel for Home's list, where the
        // saved items row is.
        home.onBackPressedDispatcher.onBackPressed()
        var row: View? = null
        assertTrue(waitFor {
            // The row counts only once it is shown, since the fragment's view can exist before it
            // is displayed.
            row = findFragment<HomeFragment>(home.supportFragmentManager)?.view?.findViewById<View>(R.id.tvSavedItems)?.takeIf { it.isShown }
            row != null
        })
        tap(row!!)
        var saved: android.content.Intent? = null
        // nextStartedActivity takes the intent off the queue, so it is copied into saved inside
        // the poll.
        assertTrue(waitFor { shadowOf(home).nextStartedActivity.also { saved = it } != null })
        assertEquals(SavedItemsActivity::class.java.name, saved!!.component!!.className)
        val list = Robolectric.buildActivity(SavedItemsActivity::class.java, saved).setup().get()
        assertTrue(waitFor {
            findFragment<SavedItemsFragment>(list.supportFragmentManager)?.view?.let { findText(it, "Hello from Bob") } != null
        })
    }

    @Test
    fun savedMessageIsRemovedFromSavedItems() {
        // Alice's own message is seeded as already saved, so its sheet offers removal instead of
        // saving.
        steps.backend.seedSavedMessage(steps.workspaceId, steps.alice, steps.aliceMessageId)
        val home = signInAndOpenHome(steps.workspaceId, "alice@team.example", "secret-1")
        home.onSelection(steps.channelId, null)
        assertTrue(waitFor(10000) { steps.rowOf(home, "Meeting at ten") != null })
        val save = rowWithWords(openActions(home, "Meeting at ten"), R.string.remove_from_saved_items)
        tap(save)
        assertTrue(waitFor { steps.aliceMessageId !in steps.backend.savedMessageIds(steps.workspaceId, steps.alice) })
    }

    /** Long-presses the message showing [text] and returns its actions sheet. */
    private fun openActions(home: com.alrilia.feature.home.HomeActivity, text: String): MessageActionsBottomSheetDialogFragment {
        longPress(steps.rowOf(home, text)!!)
        var sheet: MessageActionsBottomSheetDialogFragment? = null
        // The fragment can be attached before it has a view; only a sheet with a view is returned,
        // otherwise check fails with "no actions sheet".
        check(waitFor { findFragment<MessageActionsBottomSheetDialogFragment>(home.supportFragmentManager)
            ?.takeIf { it.view != null }.also { sheet = it } != null }) { "no actions sheet" }
        return sheet!!
    }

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
