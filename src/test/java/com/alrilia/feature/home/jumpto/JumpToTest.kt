/*
 * Drives Home's "Jump to" search through its views against a StandInBackend that is seeded once
 * for the class with one workspace, Alice, Bob and a channel named lamp-room. openJumpTo taps the
 * search bar's hint and waits until the JumpToFragment has a view, and jumpTo builds on it by
 * typing a query and tapping the first laid-out result row that shows the wanted name. The first
 * test checks that picking Bob makes a direct channel on the backend, closes Jump to and shows
 * that channel's messages. The second visits lamp-room first, so Jump to has a recent channel,
 * then checks that every row of the recent-channels and people lists is drawn whole.
 */
package com.alrilia.feature.home.jumpto

import com.alrilia.feature.tap
import android.graphics.Rect
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R
import com.alrilia.core.platform.SearchInputView
import com.alrilia.feature.conversation.ChannelMessagesFragment
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.home.allFragments
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.shownTexts
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.waitFor
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home screen's search bar opens "Jump to"; picking a person opens the direct conversation with them. */
@RunWith(RobolectricTestRunner::class)
class JumpToTest {

    /** Taps the search bar and returns the Jump to it opens. */
    private fun openJumpTo(home: HomeActivity): JumpToFragment {
        // check throws IllegalStateException with the given message when waitFor reports false, so
        // a missing search bar stops the test here.
        check(waitFor { home.findViewById<SearchInputView>(R.id.jumpToView) != null }) { "no search bar" }
        tap(home.findViewById<SearchInputView>(R.id.jumpToView).findViewById<View>(R.id.textViewHint))
        var jumpTo: JumpToFragment? = null
        // The also stores the fragment on every poll, but the loop ends only once that fragment
        // has a view, so the returned fragment is already on screen.
        check(waitFor { findFragment<JumpToFragment>(home.supportFragmentManager).also { jumpTo = it }?.view != null }) { "Jump to not shown" }
        // The !! cannot fail here, because the check above passes only after jumpTo has been set
        // to a fragment with a view.
        return jumpTo!!
    }

    /** Opens Jump to, types [query] and taps [name] where its result row shows it. */
    private fun jumpTo(home: HomeActivity, query: String, name: String): JumpToFragment {
        val jumpTo = openJumpTo(home)
        val view = jumpTo.requireView()
        view.findViewById<EditText>(R.id.etSearch).setText(query)
        var row: View? = null
        check(waitFor {
            val list = view.findViewById<RecyclerView>(R.id.rvJumpToDestinations)
            // Only rows the RecyclerView has laid out as children are searched, and the first one
            // wins. Typing "Bo" would match a row showing "Bob" even if a later row also showed
            // it.
            row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { name in shownTexts(it) }
            row != null
        }) { "no result $name: ${shownTexts(view)}" }
        // The tap goes to the row's display-name view, not to the row itself.
        tap(row!!.findViewById(R.id.text_view_display_name))
        return jumpTo
    }

    @Test
    fun pickingAPersonOpensTheDirectConversation() {
        val home = signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        val jumpTo = jumpTo(home, "Bo", "Bob")
        // The backend lists a channel named "Alice, Bob" only after the app has created the direct
        // conversation.
        assertTrue(waitFor { "Alice, Bob" in backend.channelNames(ws, alice) })
        assertTrue(waitFor { !jumpTo.isAdded })
        // The conversation with Bob is on screen.
        val dm = backend.seedDirectChannel(ws, alice, bob) // the one just made
        // The wanted screen is the ChannelMessagesFragment whose CHANNEL_ID_ARGUMENT equals the id
        // of the Alice–Bob channel.
        assertTrue(waitFor {
            allFragments(home.supportFragmentManager).any { it is ChannelMessagesFragment && it.arguments?.getString("CHANNEL_ID_ARGUMENT") == dm }
        })
    }

    @Test
    fun recentListsShowEachRowWhole() {
        val home = signInAndOpenHome(ws, "bob@w.example", "bob-pass")
        // a visited channel joins the recent list, which then holds one row more than the people list
        home.onSelection(lampRoom, null)
        // The test waits until the channel screen is resumed, so that the back press that follows
        // leaves it for Home.
        check(waitFor { allFragments(home.supportFragmentManager).any { it is ChannelMessagesFragment && it.isResumed } })
        home.onBackPressedDispatcher.onBackPressed()
        val view = openJumpTo(home).requireView()
        // lists[0] is the recent-channels list and lists[1] is the people list.
        val lists = listOf(R.id.rvRecentChannels, R.id.rvUsers).map { view.findViewById<RecyclerView>(it) }
        assertTrue("lamp-room not recent", waitFor { "lamp-room" in shownTexts(lists[0]) && lists[1].childCount > 0 })
        // every row of both lists is on screen, none cut by its list's or the screen's edge
        assertTrue("rows cut", waitFor(5000) {
            // itemCount == childCount means every item has a laid-out view and none is held back
            // off screen. getGlobalVisibleRect returns false for a row that cannot be seen at all,
            // and an equal height means it is not clipped. For example, a 48-pixel row with only
            // 20 pixels visible gives 20 ≠ 48 and fails.
            lists.all { list -> list.adapter!!.itemCount == list.childCount &&
                (0 until list.childCount).map { list.getChildAt(it) }.all { row -> Rect().let { row.getGlobalVisibleRect(it) && it.height() == row.height } } }
        })
    }

    companion object {
        /**
         * One backend serves every test in the class, and the lateinit ids below are filled in by
         * startBackend.
         */
        private val backend = StandInBackend()
        private lateinit var ws: String
        private lateinit var alice: String
        private lateinit var bob: String
        private lateinit var lampRoom: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Acme")
            alice = backend.seedUser(ws, "Alice", "alice@w.example", "alice-pass")
            bob = backend.seedUser(ws, "Bob", "bob@w.example", "bob-pass")
            lampRoom = backend.seedChannel(ws, alice, "lamp-room", false, bob)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
