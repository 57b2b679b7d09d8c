/*
 * Tests message search against a backend seeded once per class with two channels: "project", which
 * holds "Lunch at noon?" and "Meeting notes", and "random", which holds "Lunch tomorrow".
 * openSearch signs in, taps the bottom bar's search button and builds SearchActivity from the
 * intent Home started. The companion's tap waits until a view is shown and enabled before it taps.
 * The first test searches for "noon" and expects only the lunch message, plus a POST to a messages
 * search path. The second enters search from the project channel, where the field starts with an
 * "in:" filter, and expects a single result for "lunch".
 */
package com.alrilia.feature.search

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R
import com.alrilia.feature.conversation.ChannelMessagesFragment
import com.alrilia.feature.conversation.ReadChannelMessagesTest.Companion.findText
import com.alrilia.feature.home.BottomNavigationFragment
import com.alrilia.feature.home.landing.HomeFragment
import com.linkedin.android.spyglass.ui.MentionsEditText
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.shownTexts
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.waitFor
import com.alrilia.feature.search.results.messages.MessagesResultFragment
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

/** From Home the user opens search, types a query and sees the messages the backend found. */
@RunWith(RobolectricTestRunner::class)
class SearchMessagesTest {

    @Test
    fun searchShowsFoundMessages() {
        val search = openSearch()
        search.findViewById<EditText>(R.id.edit_text_search).setText("noon")
        // The fully qualified call is the shared tap, not the companion's waiting tap of the same
        // name.
        com.alrilia.feature.tap(search.findViewById<View>(R.id.btnSearch))
        assertTrue(waitFor {
            findFragment<MessagesResultFragment>(search.supportFragmentManager)?.view
                ?.let { v -> shownTexts(v).any { "Lunch at noon?" in it } } == true
        })
        // Any request line that starts with POST and ends with the search path counts; it is
        // checked after results show, so the request has already been made.
        assertTrue(backend.requests().any { it.startsWith("POST") && it.endsWith("/messages/search") })
        val texts = shownTexts(findFragment<MessagesResultFragment>(search.supportFragmentManager)!!.requireView())
        // "Meeting notes" does not contain "noon", so its absence shows that the results are
        // filtered.
        assertTrue(texts.none { "Meeting notes" in it })
    }

    @Test
    fun searchFromChannelKeepsToThatChannel() {
        val home = signInAndOpenHome(workspaceId, "alice@team.example", "secret-1")
        // the channel's row on Home, then the channel's search
        tap { findFragment<HomeFragment>(home.supportFragmentManager)?.view?.let { findText(it, "project") }?.parent as View? }
        // The channel fragment is kept from the poll for the later search tap; it must be resumed
        // and showing the lunch message.
        var channel: ChannelMessagesFragment? = null
        assertTrue(waitFor {
            findFragment<ChannelMessagesFragment>(home.supportFragmentManager).also { channel = it }
                ?.takeIf { it.isResumed }?.view?.let { "Lunch at noon?" in shownTexts(it) } == true
        })
        tap { channel!!.requireView().findViewById(R.id.btnSearch) }
        var next: Intent? = null
        assertTrue(waitFor {
            // Only an intent for SearchActivity ends the wait; any other started activity is taken
            // off the queue and skipped.
            shadowOf(home).nextStartedActivity.also { next = it }?.component?.className == SearchActivity::class.java.name
        })
        val search = Robolectric.buildActivity(SearchActivity::class.java, next).setup().get()
        val field = search.findViewById<MentionsEditText>(R.id.edit_text_search)
        // The field is filled with the channel filter after the screen opens, so the query is
        // appended rather than replacing it.
        assertTrue(waitFor { field.text.startsWith("in:") })
        field.append("lunch")
        com.alrilia.feature.tap(search.findViewById<View>(R.id.btnSearch))
        // Both "Lunch at noon?" and "Lunch tomorrow" contain "lunch"; an item count of exactly 1
        // shows the search stayed inside "project".
        assertTrue(waitFor {
            findFragment<MessagesResultFragment>(search.supportFragmentManager)?.view?.let { v ->
                shownTexts(v).any { "Lunch at noon?" in it } &&
                    v.findViewById<RecyclerView>(R.id.recycler_view_message_results).adapter!!.itemCount == 1
            } == true
        })
    }

    companion object {
        /**
         * Set in startBackend before any test, then read by openSearch and the tests.
         */
        lateinit var backend: StandInBackend
        lateinit var workspaceId: String
        lateinit var channelId: String

        /** Signs in, and follows the search screen the home screen starts. */
        fun openSearch(): SearchActivity {
            val home = signInAndOpenHome(workspaceId, "alice@team.example", "secret-1")
            tap { findFragment<BottomNavigationFragment>(home.supportFragmentManager)?.view?.findViewById(R.id.btnSearch) }
            var next: Intent? = null
            assertTrue(waitFor { shadowOf(home).nextStartedActivity.also { next = it } != null })
            assertEquals(SearchActivity::class.java.name, next!!.component!!.className)
            return Robolectric.buildActivity(SearchActivity::class.java, next).setup().get()
        }

        /** Waits for the view [find] gives to be shown and enabled, and taps it. */
        fun tap(find: () -> View?) {
            var view: View? = null
            // view keeps the view found across polls, so the tap goes to the same instance the
            // check accepted.
            assertTrue(waitFor { find()?.takeIf { it.isShown && it.isEnabled }.also { view = it } != null })
            com.alrilia.feature.tap(view!!)
        }

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = StandInBackend().start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            workspaceId = backend.seedWorkspace("Team")
            val alice = backend.seedUser(workspaceId, "Alice", "alice@team.example", "secret-1")
            val bob = backend.seedUser(workspaceId, "Bob", "bob@team.example", "secret-2")
            // Both channels are created by alice with bob added, so either can hold bob's
            // messages.
            channelId = backend.seedChannel(workspaceId, alice, "project", false, bob)
            backend.seedMessage(workspaceId, bob, channelId, "Lunch at noon?")
            backend.seedMessage(workspaceId, bob, channelId, "Meeting notes")
            val random = backend.seedChannel(workspaceId, alice, "random", false, bob)
            backend.seedMessage(workspaceId, bob, random, "Lunch tomorrow")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
