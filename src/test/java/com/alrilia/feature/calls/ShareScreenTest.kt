/*
 * Drives a 1:1 call under Robolectric through the screen-share option, with the WebRTC factory,
 * capturer, peer and data channel classes shadowed so capture state and sent data-channel messages
 * can be read back. Each test places a call with callFrom, reads the CallViewModel out of the
 * activity's view-model store, and answers the consent request through answerConsent. That call
 * has to come before any share assertion, because it is what taps the option. The granted path
 * checks the started foreground service, the capturer, the manager's share flow and the messages
 * sent, then taps the option again to undo each of them; the declined path checks that none of
 * them happen. One backend, seeded once in the companion, serves every test, while the process
 * lifecycle is started before each test and stopped after it.
 */
package com.alrilia.feature.calls

import android.app.Activity
import android.content.Intent
import com.alrilia.R
import com.alrilia.feature.calls.service.AlriliaScreenShareForegroundService
import com.alrilia.feature.home.startProcessLifecycle
import com.alrilia.feature.home.stopProcessLifecycle
import com.alrilia.feature.home.waitFor
import com.alrilia.stubs.backend.StandInBackend
import com.alrilia.stubs.webrtc.StandInScreenShare
import com.alrilia.stubs.webrtc.StandInWebRtc
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * In a 1:1 call, More options -> share screen asks for the screen capture consent; granted, the screen-share
 * foreground service starts and the call captures the screen and tells the other side; sharing again stops both.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["livekit.org.webrtc"],
    shadows = [StandInWebRtc.Factory::class, StandInWebRtc.FactoryBuilder::class, StandInScreenShare.PeerWithDataChannel::class,
        StandInScreenShare.Capturer::class, StandInScreenShare.Channel::class],
)
class ShareScreenTest {

    /**
     * Paired with stopProcess, so each test runs between a start and a stop of the process
     * lifecycle.
     */
    @Before
    fun startProcess() = startProcessLifecycle(RuntimeEnvironment.getApplication())

    @After
    fun stopProcess() = stopProcessLifecycle()

    @Test
    fun grantedConsentSharesTheScreenUntilStopped() {
        val app = RuntimeEnvironment.getApplication()
        val screen = callFrom(backend, ws, "alice@share.example", "alice-pass", dm)
        val manager = callModel(screen).directCallsManager
        answerConsent(screen, Activity.RESULT_OK)

        // Drains the started-service queue until the screen-share service turns up; earlier
        // unrelated starts are skipped, and the sequence ends with null (failing the next
        // assertion) if it never started.
        val started = generateSequence { shadowOf(app).nextStartedService }
            .firstOrNull { it.component?.className == AlriliaScreenShareForegroundService::class.java.name }
        assertNotNull(started)
        // Robolectric only records a startService call, so the service is built from the recorded
        // intent and run through onCreate and onStartCommand to post its foreground notification.
        val service = Robolectric.buildService(AlriliaScreenShareForegroundService::class.java, started).create().startCommand(0, 1)
        assertEquals("alrilia_screen_share", shadowOf(service.get()).lastForegroundNotification.channelId)
        assertTrue(waitFor { StandInScreenShare.Capturer.last?.capturing == true })
        // A positive width shows capture began with real dimensions rather than zero.
        assertTrue(StandInScreenShare.Capturer.last!!.width > 0)
        assertTrue(waitFor { manager.screenShareFlow.value?.isLocalShare == true })
        // The other side of the call is told that this side shares its screen.
        assertTrue(waitFor { StandInScreenShare.Channel.sent.any { it.contains("\"ss\":true") } })

        // The same option stops the share: capture ends, the other side hears of it and the service stops.
        StandInScreenShare.Channel.sent.clear()
        // Messages from starting the share were cleared just above, so the "ss":false check below
        // can only match a message sent by this stop.
        tapCallOption(screen, R.id.shareScreen)
        assertTrue(waitFor { StandInScreenShare.Capturer.last?.capturing == false })
        assertTrue(waitFor { StandInScreenShare.Channel.sent.any { it.contains("\"ss\":false") } })
        // Stopped services are drained the same way as started ones; any one stop of the
        // screen-share service passes.
        assertTrue(generateSequence { shadowOf(app).nextStoppedService }
            .any { it.component?.className == AlriliaScreenShareForegroundService::class.java.name })
        assertFalse(manager.isScreenSharing())
    }

    @Test
    fun declinedConsentSharesNothing() {
        val app = RuntimeEnvironment.getApplication()
        val screen = callFrom(backend, ws, "alice@share.example", "alice-pass", dm)
        val manager = callModel(screen).directCallsManager
        answerConsent(screen, Activity.RESULT_CANCELED)

        // With consent refused, no start of the screen-share service may appear anywhere in the
        // queue.
        assertFalse(generateSequence { shadowOf(app).nextStartedService }
            .any { it.component?.className == AlriliaScreenShareForegroundService::class.java.name })
        assertFalse(manager.isScreenSharing())
        // The share flow stays null, not merely non-local, when nothing was ever shared.
        assertEquals(null, manager.screenShareFlow.value)
    }

    /** Taps share screen in the options and answers the system's consent screen the call screen started. */
    private fun answerConsent(screen: AlriliaCallsActivity, resultCode: Int) {
        // Takes the last listed call id as the call callFrom just placed.
        val callId = backend.callIds().last()
        // The peer connection (with the screen track) is made before the offer goes out.
        assertTrue(waitFor { backend.callSdp(callId, alice) != null })
        tapCallOption(screen, R.id.shareScreen)
        var consent: Intent? = null
        // Polls until the call screen has started an activity for result, keeping its intent so
        // the answer goes back against that same request.
        assertTrue(waitFor { shadowOf(screen).peekNextStartedActivityForResult()?.intent.also { consent = it } != null })
        // Granted consent carries an empty Intent as data; any other code passes null data,
        // because takeIf yields null.
        shadowOf(screen).receiveResult(consent, resultCode, Intent().takeIf { resultCode == Activity.RESULT_OK })
    }

    private fun callModel(screen: AlriliaCallsActivity): CallViewModel {
        val store = screen.viewModelStore
        // single() fails the test if the store holds no CallViewModel or more than one.
        return store.keys().map { store[it] }.filterIsInstance<CallViewModel>().single()
    }

    companion object {
        private val backend = StandInBackend()
        private lateinit var ws: String
        private lateinit var alice: String
        private lateinit var dm: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            // Both URLs point at the local backend before any activity reads them, which is why
            // this runs in @BeforeClass.
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Share")
            alice = backend.seedUser(ws, "Alice", "alice@share.example", "alice-pass")
            val bob = backend.seedUser(ws, "Bob", "bob@share.example", "bob-pass")
            dm = backend.seedDirectChannel(ws, alice, bob)
            // Turns on the call features the workspace needs for a 1:1 call with video.
            backend.seedFeatures(ws, "AUDIO_CALLS", "VIDEO_CALLS")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
