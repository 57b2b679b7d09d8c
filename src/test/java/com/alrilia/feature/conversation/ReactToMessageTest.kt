/*
 * Reacts to Bob's message with the first recent reaction in its actions sheet, then follows that
 * reaction from backend to screen. It checks the backend's record, the chip under the message, and
 * the who-reacted sheet with one page per reaction listing its users. Each check waits for its
 * state, and the steps run in order because each view opens from the one before it.
 */
package com.alrilia.feature.conversation

import com.alrilia.feature.longPress
import com.alrilia.feature.tap
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R
import com.alrilia.feature.reactions.ReactionsBottomSheetDialogFragment
import com.alrilia.feature.reactions.UsersReactionFragment
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.shownTexts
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

/** The user reacts to a message from its actions sheet, then sees who reacted. */
@RunWith(RobolectricTestRunner::class)
class ReactToMessageTest {

    @Before
    fun startProcess() = startProcessLifecycle(RuntimeEnvironment.getApplication())

    @After
    fun stopProcess() = stopProcessLifecycle()

    @Test
    fun reactThenSeeWhoReacted() {
        val home = steps.openChannel("Hello from Bob")
        val sheet = steps.openActions(home, "Hello from Bob")
        val recent = sheet.requireView().findViewById<RecyclerView>(R.id.recent_reactions_list)
        // Waits until the recent list is shown with at least two entries before tapping the first
        // one.
        assertTrue(waitFor { recent.visibility == View.VISIBLE && recent.childCount > 1 })
        tap(recent.getChildAt(0))
        assertTrue(waitFor { steps.backend.reactions(steps.workspaceId, steps.bobMessageId).size == 1 })
        // Each reaction reads user id, a colon, then the code. For an id "a1" and ":+1:" that
        // gives "a1::+1:".
        assertEquals(listOf(steps.alice + ":" + ":+1:"), steps.backend.reactions(steps.workspaceId, steps.bobMessageId))
        val chips = steps.rowOf(home, "Hello from Bob")!!.findViewById<RecyclerView>(R.id.rvEmojiList)
        assertTrue(waitFor { chips.childCount > 0 })
        // The chip's first shown text is the count, 1.
        assertEquals("1", shownTexts(chips)[0])
        assertTrue(waitFor { shownTexts(chips).contains("\uD83D\uDC4D") }) // the chip shows the emoji, not its code
        // a long press on the reaction shows who reacted: one page per reaction, with its users
        longPress(chips.getChildAt(0))
        var who: ReactionsBottomSheetDialogFragment? = null
        // Keeps the reactions sheet once its view exists.
        assertTrue(waitFor { findFragment<ReactionsBottomSheetDialogFragment>(home.supportFragmentManager).also { who = it }?.view != null })
        assertTrue(waitFor { shownTexts(who!!.requireView()).containsAll(listOf("\uD83D\uDC4D", "1")) })
        var page: UsersReactionFragment? = null
        // Reaction pages are children of the sheet, so they are looked up in its child fragment
        // manager.
        assertTrue(waitFor { findFragment<UsersReactionFragment>(who!!.childFragmentManager).also { page = it } != null })
        // The page's model must hold Alice alone before its member list is checked for her name.
        assertTrue(waitFor { page!!.viewModel.usersState.value?.map { it.name } == listOf("Alice") })
        assertTrue(waitFor { shownTexts(page!!.requireView().findViewById(R.id.rvMembers)).contains("Alice") })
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
