/*
 * Checks that a thread the signed-in user replied in shows in the threads inbox, and that the
 * inbox was loaded with a POST to the threads list path. The companion seeds a workspace, two
 * users, a channel with both of them, a root message and one reply, and points the app at the
 * backend. The test opens home and taps the threads row once it is usable. It then searches the
 * threads fragment's view for the reply text and the channel name.
 */
package com.alrilia.feature.threads.ui

import com.alrilia.feature.tap
import android.view.View
import com.alrilia.R
import com.alrilia.feature.conversation.ReadChannelMessagesTest.Companion.findText
import com.alrilia.feature.conversation.ReadChannelMessagesTest.Companion.waitFor
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A thread the user follows (she replied in it) is listed in the threads inbox. */
@RunWith(RobolectricTestRunner::class)
class ThreadsInboxTest {

    @Test
    fun followedThreadShowsInInbox() {
        val home = signInAndOpenHome(workspaceId, "alice@team.example", "secret-1")
        // Home's threads row, once the workspace's list is shown
        val row = waitFor { home.window.decorView.takeIf { findText(it, "project") != null }
            ?.findViewById<View>(R.id.tvThreadsHeadline)?.takeIf { it.isShown && it.isEnabled } }
        // The row is returned only once the channel name is on screen and the headline is shown
        // and enabled, so a null here means that never happened before the wait ended.
        assertNotNull("threads row", row)
        tap(row!!)
        // Waits until the fragment has created its view, since requireView below would throw
        // before that.
        val threads = waitFor { findFragment<ThreadsFragment>(home.supportFragmentManager)?.takeIf { it.view != null } }
        assertNotNull(threads)
        // the thread's row: its channel and its latest reply
        assertNotNull("reply", waitFor { findText(threads!!.requireView(), "Fine by me") })
        assertNotNull("channel", findText(threads!!.requireView(), "project"))
        // Scans the backend's request log for a POST whose line contains the v2 threads list path.
        assertTrue(backend.requests().any { it.startsWith("POST") && "/threads/list/v2" in it })
    }

    companion object {
        lateinit var backend: StandInBackend
        lateinit var workspaceId: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = StandInBackend().start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            workspaceId = backend.seedWorkspace("Team")
            val aliceId = backend.seedUser(workspaceId, "Alice", "alice@team.example", "secret-1")
            val bobId = backend.seedUser(workspaceId, "Bob", "bob@team.example", "secret-2")
            val channelId = backend.seedChannel(workspaceId, aliceId, "project", false, bobId)
            // The root message's id is what the reply seeded next attaches to.
            val rootId = backend.seedMessage(workspaceId, bobId, channelId, "Lunch at noon?")
            backend.seedReply(workspaceId, aliceId, channelId, rootId, "Fine by me")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
