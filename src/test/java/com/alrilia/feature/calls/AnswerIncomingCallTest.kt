/*
 * Tests answering a ringing call. After Alice signs in with a socket, the backend starts a direct
 * call from Bob to her; the test catches the foreground service the app starts, runs it, takes its
 * full-screen notification and opens the activity that notification's PendingIntent carries. With
 * the keyguard locked and a front camera registered, tapping answer must switch to CallsFragment,
 * and the backend must record Alice as JOINED. The process lifecycle starts and stops around each
 * test, while the workspace and both users are seeded once per class.
 */
package com.alrilia.feature.calls

import android.app.KeyguardManager
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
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
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

/** A ringing call is answered from the incoming-call screen and the callee joins it (PUT .../join). */
@RunWith(RobolectricTestRunner::class)
class AnswerIncomingCallTest {

    @Before
    fun startProcess() {
        startProcessLifecycle(RuntimeEnvironment.getApplication())
        // Any read of media metadata from this URL throws IllegalArgumentException instead of
        // returning data.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource("https://files.chat.example/", emptyMap()), IllegalArgumentException("no video"))
    }

    @After
    fun stopProcess() = stopProcessLifecycle()

    @Test
    fun answeringARingingCallJoinsIt() {
        signInWithSocket(ws, "alice@answer.example", "alice-pass")
        val callId = backend.startCall(ws, bob, "DIRECT", alice)
        val app = RuntimeEnvironment.getApplication()
        var started: Intent? = null
        assertTrue(waitFor {
            // Drains the app's queue of started services and keeps the first one for the call
            // service; other intents taken from the queue are dropped.
            started = generateSequence { shadowOf(app).nextStartedService }
                .firstOrNull { it.component?.className == AlriliaCallForegroundService::class.java.name }
            started != null
        })
        // The service is created from the captured intent and given one start command with flags 0
        // and start id 1.
        val service = Robolectric.buildService(AlriliaCallForegroundService::class.java, started).create().startCommand(0, 1)
        var ringing: android.app.Notification? = null
        // Only a foreground notification with a full-screen intent counts as ringing, and it is
        // kept for the next steps.
        assertTrue(waitFor { shadowOf(service.get()).lastForegroundNotification?.takeIf { it.fullScreenIntent != null }.also { ringing = it } != null })
        // The keyguard is locked before the call screen opens.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        val front = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        // The front camera is registered under id "1".
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("1", front)
        // savedIntent is the intent held inside the notification's PendingIntent, so the activity
        // opens as it would from the ringing notification.
        val screen = Robolectric.buildActivity(AlriliaCallsActivity::class.java, shadowOf(ringing!!.fullScreenIntent).savedIntent).setup().get()
        assertTrue(waitFor { findFragment<IncomingCallFragment>(screen.supportFragmentManager)?.view != null })

        tap(screen.findViewById(R.id.btnAnswerCall))
        assertTrue(waitFor { findFragment<CallsFragment>(screen.supportFragmentManager)?.view != null })
        // The leading space keeps " <alice id>:JOINED" from matching another id that merely ends
        // with Alice's.
        assertTrue(waitFor { backend.callState(callId)?.contains(" $alice:JOINED") == true })
    }

    companion object {
        private val backend = StandInBackend()
        /**
         * These are set in startBackend before any test runs.
         */
        private lateinit var ws: String
        private lateinit var alice: String
        private lateinit var bob: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Answer calls")
            alice = backend.seedUser(ws, "Alice", "alice@answer.example", "alice-pass")
            bob = backend.seedUser(ws, "Bob", "bob@answer.example", "bob-pass")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
