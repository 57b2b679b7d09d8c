/*
 * Checks the home channel list against data seeded once per class. A public channel has the user
 * as a member and an unread message from another user. A further channel is created by that other
 * user with a true flag and no added member. Each test signs in, then polls the texts shown by the
 * HomeFragment's view, finding the fragment again on every poll because it is added
 * asynchronously. A wait that times out is not failed by itself: the asserts that follow fail
 * instead, with the collected texts as their message.
 */
package com.alrilia.feature.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R
import com.alrilia.feature.home.landing.HomeFragment
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home list shows the channels the user is a member of, from the backend. */
@RunWith(RobolectricTestRunner::class)
class BrowseChannelsTest {

    @Test
    fun homeListsMyChannels() {
        val home = signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        var texts = emptyList<String>()
        // Polls until "random" appears; the asserts below use the last texts collected.
        waitFor {
            val list = (findFragment<HomeFragment>(home.supportFragmentManager) as androidx.fragment.app.Fragment?)?.view
            texts = list?.let { shownTexts(it) }.orEmpty()
            texts.any { "random" in it }
        }
        // These are substring checks, so rows that carry more text around a channel name still
        // match.
        assertTrue(texts.toString(), texts.any { "random" in it } && texts.any { "general" in it })
        // The channel the user was not added to must not be listed.
        assertFalse(texts.toString(), texts.any { "secret" in it })
    }

    @Test
    fun unreadChannelIsListedBeforeReadOnes() {
        val home = signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        // "random" has a message Alice has not read: it leaves the alphabetical order for the unread section, right
        // under that section's header; the headers show the sections' words alone.
        val expected = listOf(home.getString(R.string.home_list_header_unreads), "random", "Channels", "general", "Direct messages")
        var rows = emptyList<View>()
        var texts = emptyList<String>()
        waitFor {
            val list = (findFragment<HomeFragment>(home.supportFragmentManager) as androidx.fragment.app.Fragment?)?.view?.findViewById<RecyclerView>(R.id.rvChannels)
            // The children are sorted by top so the texts follow their order on screen.
            rows = list?.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) }.sortedBy { it.top } }.orEmpty()
            texts = rows.flatMap { shownTexts(it) }
            // Polls until the first five texts match exactly: the unread header, "random", then
            // the other sections.
            texts.take(5) == expected
        }
        assertEquals(expected, texts.take(5))
        // The unread section takes no added channels: its header has no add button.
        assertFalse(rows.first { shownTexts(it) == expected.take(1) }.findViewById<View>(R.id.ivAdd).isShown)
    }

    companion object {
        private val backend = StandInBackend()
        private lateinit var ws: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Acme")
            val alice = backend.seedUser(ws, "Alice", "alice@w.example", "alice-pass")
            val bob = backend.seedUser(ws, "Bob", "bob@w.example", "bob-pass")
            // Adds the signed-in user as a member; the message below leaves the channel unread for
            // them.
            val random = backend.seedChannel(ws, bob, "random", false, alice)
            backend.seedMessage(ws, bob, random, "Lunch?")
            // Created with a true flag and with no member added.
            backend.seedChannel(ws, bob, "secret", true)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
