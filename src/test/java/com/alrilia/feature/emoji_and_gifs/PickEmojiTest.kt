/*
 * Exercises the composer's emoji sheet against a backend set up by MessageActionsSteps, plus one
 * workspace custom emoji and one GIF entry. One test picks a standard and a custom emoji, expects
 * the input to read the emoji followed by :party:, and expects the sent message to reach the
 * backend with that text. Another switches the sheet to its second tab and waits for the GIF list
 * to contain the seeded URL. The third starts editing a message, checks that the tab strip is
 * hidden, and checks that the picked emoji is added to the edited text and saved. pick carries the
 * shared flow from the emoji button through sheet and picker to a tapped grid cell, and composerOf
 * finds the composer by a depth-first walk.
 */
package com.alrilia.feature.emoji_and_gifs

import com.alrilia.feature.scrollTo
import com.alrilia.feature.tap
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.callback.CustomEmojiUi
import app.callback.EmojiPickerAdapter
import app.callback.EmojiValueItem
import app.gifs2.GifAdapter
import com.alrilia.R
import com.alrilia.feature.conversation.MessageActionsSteps
import com.alrilia.feature.conversation.rowWithWords
import com.alrilia.feature.custom_views.MessageInputContainerView
import com.alrilia.feature.emoji_and_gifs.emoji.Emoji
import com.alrilia.feature.emoji_and_gifs.emoji.EmojiPickerDialogFragment
import com.alrilia.feature.emoji_and_gifs.gifs.ui.GifsFragment
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.startProcessLifecycle
import com.alrilia.feature.home.stopProcessLifecycle
import com.alrilia.feature.home.waitFor
import com.alrilia.stubs.backend.CustomEmojis
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** From the composer's emoji button the user picks an emoji and a custom emoji of the workspace, and sends them. */
@RunWith(RobolectricTestRunner::class)
class PickEmojiTest {

    /**
     * Runs before each test so the app sees its process as started; stopProcess undoes it after
     * each test.
     */
    @Before
    fun startProcess() = startProcessLifecycle(RuntimeEnvironment.getApplication())

    @After
    fun stopProcess() = stopProcessLifecycle()

    @Test
    fun pickEmojiAndCustomEmojiIntoComposer() {
        val home = steps.openChannel("Meeting at ten")
        val composer = composerOf(home.window.decorView)!!
        val input = composer.binding.metInputField
        // Whichever standard Emoji comes first in the grid is taken, so the test stores the
        // resulting text rather than expecting a fixed character.
        pick(home, composer) { it is Emoji }
        val emoji = input.text.toString()
        assertTrue("input \"$emoji\"", emoji.isNotBlank())
        // the workspace's custom emoji comes from the stand-in into its own category of the picker
        pick(home, composer) { it is CustomEmojiUi && "party" in it.alias }
        // The custom emoji is inserted as its alias between colons right after the first emoji;
        // trim on both sides ignores spacing at the ends.
        assertTrue("input \"${input.text}\"", input.text.toString().trim() == "$emoji:party:".trim())
        tap(home.window.decorView.findViewById<View>(R.id.ivSend))
        // A lambda, so each call inside the wait reads the channel's messages from the backend
        // again.
        val texts = { steps.backend.messageTexts(steps.workspaceId, steps.channelId) }
        assertTrue("channel ${texts()}", waitFor { texts().any { it.trim() == "$emoji:party:".trim() } })
    }

    @Test
    fun gifsTabListsTheWorkspaceFeaturedGifs() {
        val home = steps.openChannel("Meeting at ten")
        tap(composerOf(home.window.decorView)!!.binding.ivEmoji)
        var sheet: EmojisAndGifsFragment? = null
        assertTrue(waitFor { findFragment<EmojisAndGifsFragment>(home.supportFragmentManager)
            ?.takeIf { it.view != null }.also { sheet = it } != null })
        // Index 1 is the second tab; its view is tapped as a finger would, rather than selecting
        // the tab through the API.
        tap(sheet!!.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.view)
        // the GIF page asks the stand-in for the featured GIFs and lists them
        assertTrue(waitFor {
            // The GIF adapter is expected as the first adapter of a ConcatAdapter; any other setup
            // turns the chain into null, orEmpty makes that an empty list, and the wait keeps
            // retrying until it runs out.
            val gifs = findFragment<GifsFragment>(sheet!!.childFragmentManager)?.view?.findViewById<RecyclerView>(R.id.rvGifs)
            ((gifs?.adapter as? ConcatAdapter)?.adapters?.firstOrNull() as? GifAdapter)?.snapshot()?.items
                .orEmpty().any { it.url == gifUrl }
        })
    }

    @Test
    fun whileEditingOnlyEmojisAreOffered() {
        val home = steps.openChannel("Meeting at ten")
        tap(rowWithWords(steps.openActions(home, "Meeting at ten"), R.string.message_action_edit))
        val composer = composerOf(home.window.decorView)!!
        assertTrue(waitFor { composer.binding.metInputField.text.toString() == "Meeting at ten" })
        var tabs: View? = null
        // The seen hook runs once the sheet exists, before the picker is searched, and keeps the
        // tab strip for the check after the pick.
        pick(home, composer, { sheet -> tabs = sheet.requireView().findViewById(R.id.tab_layout) }) { it is Emoji }
        // no GIF page while a message is edited; the emoji goes into the edited text
        assertTrue(tabs!!.visibility == View.GONE)
        val edited = composer.binding.metInputField.text.toString().trim()
        // The edited text must still contain the original words and be longer, which holds
        // whichever emoji was picked and wherever it went.
        assertTrue(edited, edited.length > "Meeting at ten".length && "Meeting at ten" in edited)
        // While editing, the update button saves the change instead of the send button.
        tap(home.window.decorView.findViewById<View>(R.id.ivUpdate))
        assertTrue(waitFor { edited in steps.backend.messageTexts(steps.workspaceId, steps.channelId).map { it.trim() } })
    }

    /** Opens the emoji sheet from the composer and clicks the first emoji cell [which] accepts. */
    private fun pick(home: HomeActivity, composer: MessageInputContainerView, seen: (EmojisAndGifsFragment) -> Unit = {},
                     which: (Any) -> Boolean) {
        Thread.sleep(600) // the emoji button drops taps within 500 ms of the previous one
        tap(composer.binding.ivEmoji)
        var sheet: EmojisAndGifsFragment? = null
        assertTrue("no emoji sheet", waitFor { findFragment<EmojisAndGifsFragment>(home.supportFragmentManager)
            ?.takeIf { it.view != null }.also { sheet = it } != null })
        seen(sheet!!)
        var picker: EmojiPickerDialogFragment? = null
        // The picker is looked up in the activity's fragment manager, not in the sheet's child
        // manager.
        assertTrue("no emoji picker", waitFor { findFragment<EmojiPickerDialogFragment>(home.supportFragmentManager)
            ?.takeIf { it.view != null }.also { picker = it } != null })
        val grid = picker!!.requireView().findViewById<RecyclerView>(R.id.rvEmojiBody)
        var position = -1
        assertTrue("no such emoji in the picker", waitFor {
            val items = (grid.adapter as? EmojiPickerAdapter)?.currentList.orEmpty()
            // Only EmojiValueItem rows carry an emoji to test; position stays -1 while no listed
            // row matches, so the wait retries.
            position = items.indexOfFirst { it is EmojiValueItem && which(it.emoji) }
            position >= 0
        })
        // RecyclerView binds only rows near the visible range, so the row is scrolled into range
        // before its view holder is looked up.
        grid.scrollToPosition(position)
        var cell: View? = null
        assertTrue(waitFor { grid.findViewHolderForAdapterPosition(position)?.itemView.also { cell = it } != null })
        scrollTo(cell!!)
        tap(cell!!)
        // The wait passes only once the sheet fragment is gone, which is the sign the tap was
        // taken as a pick.
        assertTrue("sheet stays", waitFor { findFragment<EmojisAndGifsFragment>(home.supportFragmentManager) == null })
    }

    /**
     * Searches depth-first with children in index order and returns the first composer found, or
     * null if the tree has none.
     */
    private fun composerOf(view: View): MessageInputContainerView? = when (view) {
        is MessageInputContainerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composerOf(view.getChildAt(it)) }
        else -> null
    }

    companion object {
        val steps = MessageActionsSteps()
        lateinit var gifUrl: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            steps.start()
            CustomEmojis.seedCustomEmoji(steps.backend, steps.workspaceId, "party", "emoji/party.png", false)
            // The GIF URL is built on the backend's own address and seeded as a custom emoji with
            // the last flag true; the GIF test looks for this exact URL.
            gifUrl = steps.backend.url() + "gifs?dance.gif"
            CustomEmojis.seedCustomEmoji(steps.backend, steps.workspaceId, "dance", gifUrl, true)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = steps.backend.close()
    }
}
