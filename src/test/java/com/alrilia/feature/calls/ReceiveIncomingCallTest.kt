package com.alrilia.feature.calls

import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import org.robolectric.shadows.ShadowCameraCharacteristics
import android.content.Intent
import com.alrilia.R
import com.alrilia.feature.calls.service.AlriliaCallForegroundService
import com.alrilia.feature.calls.ui.incoming.IncomingCallFragment
import com.alrilia.feature.events.RealtimeSyncTest.Companion.signInWithSocket
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.startProcessLifecycle
import com.alrilia.feature.home.stopProcessLifecycle
import com.alrilia.feature.home.waitFor
import com.alrilia.feature.tap
import com.alrilia.stubs.backend.StandInBackend
import android.widget.TextView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

/** A call rings (socket CALL_STARTED -> call service -> incoming-call screen) and is declined. */
@RunWith(RobolectricTestRunner::class)
class ReceiveIncomingCallTest {

    @Before
    fun startProcess() {
        // Runs before each test, so the retriever's exception is registered anew for each one.
        startProcessLifecycle(RuntimeEnvironment.getApplication())
        // A device's media retriever refuses a source that is no video (the app's Glide module tries the caller's
        // avatar URL as a video first); Robolectric's answers with no frame unless told so.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource("https://files.chat.example/", emptyMap()), IllegalArgumentException("no video"))
    }

    @After
    fun stopProcess() = stopProcessLifecycle()

    @Test
    fun ringingCallIsShownAndDeclined() {
        // Alice signs in before the call starts so that her socket is connected to receive the
        // call event.
        signInWithSocket(ws, "alice@call.example", "alice-pass")
        val callId = backend.startCall(ws, bob, "DIRECT", alice)

        val (_, ringing) = ringingNotification()
        // The phone is locked, as when a call wakes it (Robolectric's keyguard refuses a null callback when unlocked).
        val keyguard = RuntimeEnvironment.getApplication().getSystemService(KeyguardManager::class.java)
        shadowOf(keyguard).setKeyguardLocked(true)
        // The phone has a front camera (the call screen's media set-up looks for one).
        val front = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)).addCamera("1", front)
        // The screen is built from the intent stored in the notification's full-screen
        // PendingIntent, as the system would launch it.
        val screen = Robolectric.buildActivity(AlriliaCallsActivity::class.java, shadowOf(ringing.fullScreenIntent).savedIntent).setup().get()
        assertTrue(waitFor { findFragment<IncomingCallFragment>(screen.supportFragmentManager)?.view != null })
        // The caller's name comes from the call, not from a seeded channel.
        assertEquals("Bob", screen.findViewById<TextView>(R.id.tvCallerName).text.toString())

        tap(screen.findViewById(R.id.btnDeclineCall))
        // Declining leaves the call rejected, with Bob joined and Alice rejected.
        assertTrue(waitFor { backend.callState(callId) == "REJECTED $bob:JOINED $alice:REJECTED" })
        // The call screen finishes after the decline.
        assertTrue(waitFor { screen.isFinishing })
    }

    @Test
    fun declineFromTheRingingNotification() {
        signInWithSocket(ws, "alice@call.example", "alice-pass")
        val callId = backend.startCall(ws, bob, "DIRECT", alice)
        val (service, ringing) = ringingNotification()

        // Decline is the notification's first action: a broadcast that hands the call back to the call service.
        val decline = ringing.actions[0].actionIntent
        // The action is a broadcast PendingIntent, not an activity or service start.
        assertTrue(shadowOf(decline).isBroadcastIntent)
        // Sending it makes the receiver start the call service again; Robolectric records that
        // start instead of running it.
        decline.send()
        val app = RuntimeEnvironment.getApplication()
        var command: Intent? = null
        // The next started service is taken whatever its class, as the decline's only expected
        // start.
        assertTrue(waitFor { shadowOf(app).nextStartedService.also { command = it } != null })
        // The recorded intent is fed to the running service as its second start command, with
        // start id 2.
        service.withIntent(command).startCommand(0, 2)

        assertTrue(waitFor { backend.callState(callId) == "REJECTED $bob:JOINED $alice:REJECTED" })
        // The service must stop itself once the call is declined.
        assertTrue(waitFor { shadowOf(service.get()).isStoppedBySelf })
    }

    @Test
    fun answeredOnAnotherDeviceStopsRingingHere() {
        signInWithSocket(ws, "alice@call.example", "alice-pass")
        val callId = backend.startCall(ws, bob, "DIRECT", alice)
        val (service, _) = ringingNotification()
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        // The ringing notification is posted under the call id's hash code.
        assertTrue(notifications.getNotification(callId.hashCode()) != null)

        // Alice answers the call on her other device.
        val joined = backend.peerRequest(ws, alice, "PUT", "workspaces/$ws/workspaceUsers/$alice/calls/$callId/join", null)
        // The join is sent as Alice from outside this app, standing for her other device; only the
        // 200 status is checked.
        assertTrue(joined, joined.startsWith("200"))

        // 10000 is passed as waitFor's limit here, and the notification must be cancelled within
        // it.
        assertTrue("still ringing here", waitFor(10000) { notifications.getNotification(callId.hashCode()) == null })
        // The service has stopped itself as well.
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
    }

    /** Takes the call service the socket event starts, runs it, and returns it with its ringing notification. */
    private fun ringingNotification(): Pair<ServiceController<AlriliaCallForegroundService>, Notification> {
        // Starts of other services are drained and discarded until one for the call service is
        // found.
        val app = RuntimeEnvironment.getApplication()
        var started: Intent? = null
        assertTrue(waitFor {
            started = generateSequence { shadowOf(app).nextStartedService }
                .firstOrNull { it.component?.className == AlriliaCallForegroundService::class.java.name }
            started != null
        })
        // The service is built from the recorded intent and given a first start command with start
        // id 1.
        val service = Robolectric.buildService(AlriliaCallForegroundService::class.java, started).create().startCommand(0, 1)
        var ringing: Notification? = null
        // takeIf skips any foreground notification without a full-screen intent, so only the
        // ringing one is returned.
        assertTrue(waitFor { shadowOf(service.get()).lastForegroundNotification?.takeIf { it.fullScreenIntent != null }.also { ringing = it } != null })
        return service to ringing!!
    }

    companion object {
        private val backend = StandInBackend()
        private lateinit var ws: String
        private lateinit var alice: String
        private lateinit var bob: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Calls")
            alice = backend.seedUser(ws, "Alice", "alice@call.example", "alice-pass")
            bob = backend.seedUser(ws, "Bob", "bob@call.example", "bob-pass")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
