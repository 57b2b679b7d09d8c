/*
 * Tests the direct messages tab for two users of a workspace seeded once per class. One user has a
 * direct conversation with a message from the other user. A third user has none. Each test signs
 * in, taps the tab's view and polls the texts shown by DirectMessagesFragment until the expected
 * text appears, then asserts on the last texts collected.
 */
package com.alrilia.feature.home

import com.alrilia.feature.tap
import com.alrilia.R
import com.alrilia.feature.home.direct.DirectMessagesFragment
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The "Direct messages" tab lists the user's direct conversations with their last message. */
@RunWith(RobolectricTestRunner::class)
class DirectMessagesListTest {

    @Test
    fun directMessagesTabListsConversations() {
        val home = signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        // Waits for the tab's view; its result is not checked before the tap.
        waitFor { home.findViewById<android.view.View>(R.id.directMessagesFragment) != null }
        tap(home.findViewById<android.view.View>(R.id.directMessagesFragment))
        var texts = emptyList<String>()
        waitFor {
            val list = (findFragment<DirectMessagesFragment>(home.supportFragmentManager) as androidx.fragment.app.Fragment?)?.view
            texts = list?.let { shownTexts(it) }.orEmpty()
            // Polls until the last message's text shows; the name check follows in the assert.
            texts.any { "See you at noon" in it }
        }
        assertTrue(texts.toString(), texts.any { "Bob" in it } && texts.any { "See you at noon" in it })
    }

    @Test
    fun emptyDirectMessagesTabShowsItsTitleOnce() {
        // This user has no direct conversation, so the tab shows its empty state.
        val home = signInAndOpenHome(ws, "carol@w.example", "carol-pass")
        waitFor { home.findViewById<android.view.View>(R.id.directMessagesFragment) != null }
        tap(home.findViewById<android.view.View>(R.id.directMessagesFragment))
        val title = home.getString(R.string.empty_state_title_default)
        var texts = emptyList<String>()
        waitFor {
            // Reads only the empty-state view, so other titles on the screen are not counted.
            val empty = findFragment<DirectMessagesFragment>(home.supportFragmentManager)?.view
                ?.findViewById<android.view.View>(R.id.tvNoDirectMessages)
            texts = empty?.let { shownTexts(it) }.orEmpty()
            title in texts
        }
        // The layout gives no description: the title shows once, with no copy of it as the message line.
        assertEquals(texts.toString(), 1, texts.count { it == title })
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
            backend.seedUser(ws, "Carol", "carol@w.example", "carol-pass")
            // The direct channel is created by the other user with the signed-in user as its
            // second member.
            val dm = backend.seedDirectChannel(ws, bob, alice)
            backend.seedMessage(ws, bob, dm, "See you at noon")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
