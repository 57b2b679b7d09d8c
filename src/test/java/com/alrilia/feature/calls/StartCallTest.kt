package com.alrilia.feature.calls

import android.app.KeyguardManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.AudioManager
import com.alrilia.R
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.waitFor
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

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
        val calls = screen.viewModelStore.let { store -> store.keys().map { store[it] }.filterIsInstance<CallViewModel>().single() }.groupCallsManager
        tapControl(screen, R.id.btnToggleMic)
        assertTrue(waitFor { !calls.microphoneEnabled.value })
        tapControl(screen, R.id.btnToggleHand)
        assertTrue(waitFor { calls.raisedHands.value == listOf(alice) })
        // The end button leaves the group call (DELETE .../participants/{userId}) and the call screen closes.
        val end = screen.findViewById<android.view.View>(R.id.btnEndCall)
        assertTrue(end.isShown && end.isEnabled)
        end.performClick()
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
        var call: android.view.View? = null
        assertTrue(waitFor { home.window.decorView.findViewById<android.view.View>(R.id.btnCall).also { call = it }?.isEnabled == true })
        call!!.performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(AlriliaCallsActivity::class.java.name, next?.component?.className)

        phoneWithFrontCamera()
        val screen = Robolectric.buildActivity(AlriliaCallsActivity::class.java, next).setup().get()
        assertTrue(waitFor { findFragment<CallsFragment>(screen.supportFragmentManager)?.view != null })
        assertTrue(waitFor { backend.callIds().size == calls + 1 })
        return screen
    }

    private fun phoneWithFrontCamera() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric's keyguard refuses the call screen's null dismiss callback unless the phone is locked.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        val front = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("1", front)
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
