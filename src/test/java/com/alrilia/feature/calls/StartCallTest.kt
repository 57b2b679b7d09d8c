package com.alrilia.feature.calls

import android.media.AudioManager
import com.alrilia.R
import com.alrilia.feature.home.shownTexts
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.waitFor
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The call button of a channel starts a call (AlriliaCallsActivity -> CallsFragment -> POST .../calls). */
@RunWith(RobolectricTestRunner::class)
class StartCallTest {

    @Test
    fun callButtonOfAChannelStartsAGroupCall() {
        val screen = startCallFrom(channel)
        val callId = backend.callIds().last()
        assertEquals("STARTED $alice:JOINED", backend.callState(callId))
        // The call's audio goes to the speakerphone, the app's first choice of route.
        val audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager::class.java)
        assertTrue(waitFor { audio.isSpeakerphoneOn })
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.mode)
        // The controls reach the group call: the microphone goes off and the hand goes up.
        // The bar says the call is under way before a person reaches for its controls.
        assertTrue(waitFor { screen.getString(R.string.call_in_progress) in shownTexts(screen.window.decorView) })
        val calls = screen.viewModelStore.let { store -> store.keys().map { store[it] }.filterIsInstance<CallViewModel>().single() }.groupCallsManager
        tapControl(screen, R.id.btnToggleMic)
        assertTrue(waitFor { !calls.microphoneEnabled.value })
        tapControl(screen, R.id.btnToggleHand)
        assertTrue(waitFor { calls.raisedHands.value == listOf(alice) })
        // The end button leaves the group call (DELETE .../participants/{userId}) and the call screen closes.
        tapControl(screen, R.id.btnEndCall)
        assertTrue(waitFor { backend.callState(callId) == "STARTED" })
        assertTrue(waitFor { screen.isFinishing })
    }

    @Test
    fun callButtonOfADirectChannelCallsTheOtherPerson() {
        startCallFrom(backend.seedDirectChannel(ws, alice, bob))
        // Two people in a direct channel: a direct call that rings the other person (a group call would be STARTED).
        val state = backend.callState(backend.callIds().last())!!
        assertTrue(state, state.startsWith("RINGING $alice:JOINED") && state.contains(" $bob:"))
    }

    /** Opens the channel, taps its call button, follows the app into the call screen and waits for a new call. */
    private fun startCallFrom(channelId: String): AlriliaCallsActivity {
        val calls = backend.callIds().size
        val home = signInAndOpenHome(ws, "alice@start.example", "alice-pass")
        home.onSelection(channelId, null)
        val screen = tapCallButton(home).get()
        assertTrue(waitFor { backend.callIds().size == calls + 1 })
        return screen
    }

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
            ws = backend.seedWorkspace("Start calls")
            alice = backend.seedUser(ws, "Alice", "alice@start.example", "alice-pass")
            bob = backend.seedUser(ws, "Bob", "bob@start.example", "bob-pass")
            channel = backend.seedChannel(ws, alice, "standup", false, bob)
            backend.seedFeatures(ws, "GROUP_CALLS", "AUDIO_CALLS", "VIDEO_CALLS")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
