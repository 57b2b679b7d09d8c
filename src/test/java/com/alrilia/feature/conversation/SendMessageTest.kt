package com.alrilia.feature.conversation

import com.alrilia.feature.tap
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R
import com.alrilia.feature.conversation.ReadChannelMessagesTest.Companion.findText
import com.alrilia.feature.conversation.ReadChannelMessagesTest.Companion.idle
import com.alrilia.feature.conversation.ReadChannelMessagesTest.Companion.signInAndOpenHome
import com.alrilia.feature.conversation.ReadChannelMessagesTest.Companion.waitFor
import com.alrilia.feature.events.RealtimeSyncTest.Companion.signInWithSocket
import com.alrilia.feature.home.shownTexts
import com.alrilia.feature.home.startProcessLifecycle
import com.alrilia.feature.home.stopProcessLifecycle
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A signed-in user writes a message in a channel and sends it; the input clears, the backend keeps it and the list shows it. */
@RunWith(RobolectricTestRunner::class)
class SendMessageTest {

    @Before
    fun startProcess() = startProcessLifecycle(RuntimeEnvironment.getApplication())

    @After
    fun stopProcess() = stopProcessLifecycle()

    @Test
    fun sentMessageReachesBackendAndList() {
        // Waiting for the seeded "Hello from Bob" shows the channel's messages have loaded before
        // the composer is used.
        val home = signInAndOpenHome()
        home.onSelection(ReadChannelMessagesTest.channelId, null)
        val root = home.window.decorView
        assertNotNull(waitFor { findText(root, "Hello from Bob") })
        val input = root.findViewById<EditText>(R.id.metInputField)
        // The field is tapped before its text is set, as a user would focus it first.
        tap(input)
        input.setText("Hi Bob, on my way")
        // Lets pending work run so the typed text has settled before send is tapped.
        idle()
        tap(root.findViewById<android.view.View>(R.id.ivSend))
        // publishing runs after the local save, one queued message at a time: allow it a few seconds
        val texts = (1..4).firstNotNullOfOrNull { _ -> waitFor {
            backend().messageTexts(ReadChannelMessagesTest.workspaceId, ReadChannelMessagesTest.channelId)
                .takeIf { "Hi Bob, on my way" in it }
        } }
        assertTrue(texts != null)
        // Checked only once the backend holds the message, so the send has gone through by then.
        assertTrue(input.text.isEmpty())
        // the published message replaces its pending row and shows in the channel's list
        assertNotNull(waitFor { findText(root, "Hi Bob, on my way") })
    }

    @Test
    fun sentMessageInMainChannelReachesBackend() {
        // The main channel's id is read from the backend, not taken from a seeded constant.
        val general = backend().mainChannelId(ReadChannelMessagesTest.workspaceId)
        val home = signInAndOpenHome()
        home.onSelection(general, null)
        val root = home.window.decorView
        // Waits for a text the main channel shows once it has loaded.
        assertNotNull(waitFor { findText(root, "main channel of the workspace") })
        val input = root.findViewById<EditText>(R.id.metInputField)
        tap(input)
        input.setText("Morning, all")
        idle()
        tap(root.findViewById<android.view.View>(R.id.ivSend))
        assertNotNull((1..4).firstNotNullOfOrNull { _ -> waitFor {
            backend().messageTexts(ReadChannelMessagesTest.workspaceId, general).takeIf { "Morning, all" in it }
        } })
    }

    @Test
    fun twoSentMessagesStayInListWhenAnotherMemberWrites() {
        // the other member's message reaches the app over its socket
        val home = signInWithSocket(ReadChannelMessagesTest.workspaceId, "alice@team.example", "secret-1")
        home.onSelection(ReadChannelMessagesTest.channelId, null)
        val root = home.window.decorView
        assertNotNull(waitFor { findText(root, "Hello from Bob") })
        val input = root.findViewById<EditText>(R.id.metInputField)
        // Each text runs the same type, send and confirm cycle, and the second starts only after
        // the backend holds the first.
        for (text in listOf("Unloading now", "Done by 8")) {
            // typing takes a user longer than the send button's 500 ms debounce
            Thread.sleep(600)
            tap(input)
            input.setText(text)
            idle()
            val send = root.findViewById<android.view.View>(R.id.ivSend)
            // Send is tapped only once it is shown and enabled, so the tap cannot land while the
            // button is off.
            assertNotNull(waitFor { send.takeIf { it.isShown && it.isEnabled } })
            tap(send)
            assertNotNull((1..4).firstNotNullOfOrNull { _ -> waitFor {
                backend().messageTexts(ReadChannelMessagesTest.workspaceId, ReadChannelMessagesTest.channelId)
                    .takeIf { text in it }
            } })
        }
        // Bob's message is seeded on the backend, not sent from the app, so it checks that an
        // incoming message leaves both sent ones in the list.
        backend().seedMessage(ReadChannelMessagesTest.workspaceId, ReadChannelMessagesTest.bobId,
            ReadChannelMessagesTest.channelId, "Crane is free")
        assertNotNull(waitFor { findText(root, "Crane is free") })
        // each sent message keeps its own local id, so both stay: scrolled through, the list shows them
        val list = root.findViewById<RecyclerView>(R.id.rvMessages)
        // Scrolls to every adapter position in turn and gathers the texts then on screen, since a
        // RecyclerView lays out only the rows near the visible range.
        val seen = (0 until list.adapter!!.itemCount).flatMap { list.scrollToPosition(it); idle(); shownTexts(list) }
        assertTrue(seen.any { "Unloading now" in it } && seen.any { "Done by 8" in it })
    }

    companion object {
        /**
         * Reuses ReadChannelMessagesTest's backend, whose start and stop this class also calls.
         */
        private fun backend() = ReadChannelMessagesTest.backend

        @BeforeClass
        @JvmStatic
        fun startBackend() = ReadChannelMessagesTest.startBackend()

        @AfterClass
        @JvmStatic
        fun stopBackend() = ReadChannelMessagesTest.stopBackend()
    }
}
