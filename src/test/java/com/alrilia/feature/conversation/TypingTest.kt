package com.alrilia.feature.conversation

import com.alrilia.feature.tap
import android.widget.EditText
import android.widget.TextView
import com.alrilia.R
import com.alrilia.feature.conversation.ReadChannelMessagesTest.Companion.findText
import com.alrilia.feature.events.RealtimeSyncTest.Companion.signInWithSocket
import com.alrilia.feature.home.startProcessLifecycle
import com.alrilia.feature.home.stopProcessLifecycle
import com.alrilia.feature.home.waitFor
import com.alrilia.stubs.backend.StandInBackend
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** In an open channel the user sees who is typing, and their own typing goes out over the socket. */
@RunWith(RobolectricTestRunner::class)
class TypingTest {

    @Before
    fun startProcess() = startProcessLifecycle(RuntimeEnvironment.getApplication())

    @After
    fun stopProcess() = stopProcessLifecycle()

    @Test
    fun typingIsShownAndSent() {
        val home = signInWithSocket(ws, "alice@ty.example", "alice-pass")
        home.onSelection(channel, null)
        val root = home.window.decorView
        // Confirms the channel is open before the typing notice is seeded.
        assertTrue(waitFor { findText(root, "Hello from Bob") != null })

        backend.seedTyping(ws, bob, channel)
        val typing = root.findViewById<TextView>(R.id.tvUserTyping)
        // The typing line must both be shown and name Bob.
        assertTrue(waitFor { typing.isShown && typing.text.contains("Bob") })

        val input = root.findViewById<EditText>(R.id.metInputField)
        tap(input)
        input.setText("Hi")
        // The first edit has to produce exactly one frame naming the channel.
        assertTrue(waitFor { typingFrames() == 1 })
        // one notice per five seconds, however much is typed; the indicator goes five seconds after the last notice
        input.setText("Hi Bob")
        // Waits up to 7000 ms, which is the five seconds after the last notice plus a margin, for
        // the indicator to go.
        assertTrue(waitFor(7000) { !typing.isShown })
        // Still one frame: the second edit came within five seconds of the first notice, so it
        // sent nothing.
        assertTrue(typingFrames() == 1)
    }

    /**
     * Frames are matched on the fragment "cId":"<channel>", so frames for other channels or
     * without that key are not counted.
     */
    private fun typingFrames() = backend.framesFrom(ws, alice).count { "\"cId\":\"$channel\"" in it }

    companion object {
        private val backend = StandInBackend()
        private lateinit var ws: String
        private lateinit var alice: String
        private lateinit var bob: String
        private lateinit var channel: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Typing")
            alice = backend.seedUser(ws, "Alice", "alice@ty.example", "alice-pass")
            bob = backend.seedUser(ws, "Bob", "bob@ty.example", "bob-pass")
            channel = backend.seedChannel(ws, alice, "chat", false, bob)
            backend.seedMessage(ws, bob, channel, "Hello from Bob")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
