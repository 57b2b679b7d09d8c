/*
 * Runs the voice message flow end to end under Robolectric, against one backend that the companion
 * starts once per class. It seeds a channel to record in, plus a channel holding a received voice
 * message with its WAV file. Before each test the process lifecycle starts and the microphone
 * permission is granted, and after each test the lifecycle stops. Every test signs in through
 * openChannel, drives the screen with tap, then judges the result from the backend's request log
 * or its stored files. Because the test recorder writes nothing, each recording test fills the
 * recorder's file itself with VOICE before accepting or cancelling.
 */
package com.alrilia.feature.audio

import com.alrilia.feature.tap
import android.Manifest
import android.view.View
import android.view.ViewGroup
import app.audio.recorder.RecordingStorage
import app.audio3.PlayerState
import com.alrilia.R
import com.alrilia.feature.audio.recorder.AlriliaAudioRecorderManager
import com.alrilia.feature.conversation.BaseMessagesFragment
import com.alrilia.feature.conversation.MessageActionsSteps
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.showWindow
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.startProcessLifecycle
import com.alrilia.feature.home.stopProcessLifecycle
import com.alrilia.feature.home.waitFor
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The user records a voice message in a channel and sends it; a received one plays from its file link. */
@RunWith(RobolectricTestRunner::class)
class VoiceMessagesTest {

    @Before
    fun startProcess() {
        startProcessLifecycle(RuntimeEnvironment.getApplication())
        // Granted through the shadow application before any activity is built, so any permission
        // check the app makes on its first microphone tap finds it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun stopProcess() = stopProcessLifecycle()

    /** Two voice messages, one after the other, in the same opened channel. */
    @Test
    fun recordedVoiceMessageIsUploadedAndSent() {
        val home = openChannel(recordChannel, "Record one for me")
        val root = home.window.decorView
        val recorder = root.findViewById<View>(R.id.audioRecorder)
        // Two rounds in one channel; the check after sending expects exactly n matching files, so
        // round 2 passes only when the first recording is still there and a second has been added.
        for (n in 1..2) {
            Thread.sleep(600) // the microphone drops taps within 500 ms of the previous one; a recording takes longer
            var mic: View? = null
            // The enabled microphone is kept through also inside the wait; a microphone that is
            // shown but disabled counts as not found yet.
            check(waitFor { shownViews(root, R.id.ivAudioRecorder).firstOrNull()?.takeIf { it.isEnabled }.also { mic = it } != null }) { "no microphone for recording $n" }
            tap(mic!!)
            check(waitFor { recorder.isShown }) { "recording panel not shown for recording $n" }
            // the microphone's sound lands in the recorder's file (Robolectric's MediaRecorder writes none)
            recordingFile(home).writeBytes(VOICE)
            // the recorder's clock ticks and enables cancelling
            check(waitFor { root.findViewById<View>(R.id.ivCancelRecording).isEnabled }) { "recorder did not tick" }
            // Counted before accepting, so the wait below needs an upload completed in this round;
            // in round 2 the upload from round 1 is already in the count.
            val uploadsBefore = steps.backend.requests().count { it.endsWith("/files/completeUpload") }
            tap(root.findViewById<View>(R.id.ivAcceptRecording))
            // the recording is uploaded as the draft's file, then sent with the send button
            check(waitFor { steps.backend.requests().count { it.endsWith("/files/completeUpload") } > uploadsBefore }) { "not uploaded" }
            val send = root.findViewById<View>(R.id.ivSend)
            check(waitFor { send.isEnabled && send.isShown }) { "nothing to send" }
            tap(send)
            // A file counts when its entry starts with audio_recording and ends with
            // audioRecording=true and size=4096, the length of VOICE.
            assertTrue(waitFor { steps.backend.voiceMessageFiles(steps.workspaceId, recordChannel)
                .count { it.startsWith("audio_recording") && it.endsWith("audioRecording=true size=${VOICE.size}") } == n })
            assertFalse(recorder.isShown)
        }
        // and the channel's list shows the sent recordings with a player
        assertTrue(waitFor { shownViews(root, R.id.btnPlayPause).isNotEmpty() })
    }

    /** Cancelling discards the recording: its file is deleted, the panel hides and nothing is uploaded. */
    @Test
    fun cancelledRecordingIsDiscarded() {
        val home = openChannel(steps.channelId, "Hello from Bob")
        val root = home.window.decorView
        // Counted before the microphone tap, so the final equality shows that cancelling requested
        // no upload token.
        val tokensBefore = steps.backend.requests().count { it.endsWith("/getUploadToken") }
        tap(root.findViewById<View>(R.id.ivAudioRecorder))
        val recorder = root.findViewById<View>(R.id.audioRecorder)
        check(waitFor { recorder.isShown }) { "recording panel not shown" }
        // Written before cancelling, so file.exists() returning false afterwards shows the file
        // was deleted rather than never made.
        val file = recordingFile(home).apply { writeBytes(VOICE) }
        check(waitFor { root.findViewById<View>(R.id.ivCancelRecording).isEnabled }) { "recorder did not tick" }
        tap(root.findViewById<View>(R.id.ivCancelRecording))
        assertTrue(waitFor { !recorder.isShown })
        assertFalse(file.exists())
        // A condition that never holds, so the wait runs to its limit before the token count is
        // compared, giving a late upload the chance to show up.
        waitFor(1000) { false }
        assertEquals(tokensBefore, steps.backend.requests().count { it.endsWith("/getUploadToken") })
    }

    @Test
    fun receivedVoiceMessagePlaysFromItsFileLink() {
        val home = openChannel(voiceChannel, null)
        var play: View? = null
        check(waitFor { shownViews(home.window.decorView, R.id.btnPlayPause).firstOrNull().also { play = it } != null }) { "no player in the row" }
        // The request line the backend logs for the voice file: GET plus the link's path, taken
        // after the backend's base URL with its trailing slash removed so that the path keeps its
        // leading slash.
        val fetch = "GET " + voiceUrl.substringAfter(steps.backend.url().removeSuffix("/"))
        // the row caches the start of the file as it is shown
        check(waitFor { fetch in steps.backend.requests() }) { "row did not cache the file" }
        // Counted after the row's own caching fetch, so the later wait needs a fresh fetch made by
        // playback.
        val fetchesBefore = steps.backend.requests().count { it == fetch }
        tap(play!!)
        val player = findFragment<BaseMessagesFragment<*>>(home.supportFragmentManager)!!.audioPlayer
        assertEquals(voiceUrl, player.getCurrentItem()?.sourceUrl)
        // the player's data source reads the file from its link and plays it to the end
        assertTrue(waitFor { steps.backend.requests().count { it == fetch } > fetchesBefore })
        assertTrue(waitFor { player.getState() == PlayerState.Completed })
        assertTrue(play!!.isShown)
    }

    private fun openChannel(channelId: String, text: String?): HomeActivity {
        val home = signInAndOpenHome(steps.workspaceId, "alice@team.example", "secret-1")
        showWindow(home)
        // Opens the channel by id; with text null there is no row to wait for, as in the voice
        // channel, whose only message is the voice message.
        home.onSelection(channelId, null)
        if (text != null) check(waitFor { steps.rowOf(home, text) != null }) { "channel not shown" }
        return home
    }

    /**
     * Reaches the recorder's file through the messages fragment and two casts; the casts and each
     * !! throw when there is no fragment or no recording file yet, so call it only once the
     * recording panel shows.
     */
    private fun recordingFile(home: HomeActivity) =
        ((findFragment<BaseMessagesFragment<*>>(home.supportFragmentManager)!!.audioRecorderManager
            as AlriliaAudioRecorderManager).recorderHolder.storage as RecordingStorage).recordingFile!!

    /**
     * Collects shown views with this id depth first; a hidden view ends its branch, and a match is
     * returned without searching inside it.
     */
    private fun shownViews(v: View, id: Int): List<View> = when {
        !v.isShown -> emptyList()
        v.id == id -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { shownViews(v.getChildAt(it), id) }
        else -> emptyList()
    }

    companion object {
        /**
         * 4096 bytes cycling through 0 to 250; the size is checked in the file names of
         * recordedVoiceMessageIsUploadedAndSent.
         */
        val VOICE = ByteArray(4096) { (it % 251).toByte() }
        /**
         * Set in startBackend before any test runs; reading one earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var steps: MessageActionsSteps
        lateinit var voiceChannel: String
        lateinit var recordChannel: String
        lateinit var voiceUrl: String

        /** Half a second of a 440 Hz tone as 8 kHz 16-bit mono PCM in a WAV file. */
        fun wav(): ByteArray {
            val samples = 4000
            // 44 header bytes plus 2 per sample, 8044 bytes in all; the RIFF size 36 + 8000 = 8036
            // is the total less its first 8 bytes.
            val b = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            // Format chunk of 16 bytes: PCM (1), one channel, 8000 Hz, byte rate 16000 = 8000 × 2,
            // block align 2, 16 bits; then the data chunk of 8000 bytes.
            b.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVEfmt ".toByteArray()).putInt(16)
                .putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
                .put("data".toByteArray()).putInt(samples * 2)
            // Each sample is 8000 × sin(2π × 440 × i / 8000), well inside the 16-bit range; at i =
            // 0 it is 0.
            for (i in 0 until samples) b.putShort((8000 * Math.sin(2 * Math.PI * 440 * i / 8000)).toInt().toShort())
            return b.array()
        }

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // One backend and one set of users for the whole class; the channels and messages
            // seeded here are shared by all three tests.
            steps = MessageActionsSteps().start()
            recordChannel = steps.backend.seedChannel(steps.workspaceId, steps.alice, "notes", false, steps.bob)
            steps.backend.seedMessage(steps.workspaceId, steps.bob, recordChannel, "Record one for me")
            voiceChannel = steps.backend.seedChannel(steps.workspaceId, steps.alice, "voice", false, steps.bob)
            voiceUrl = steps.backend.seedVoiceMessage(steps.workspaceId, steps.bob, voiceChannel, "voice.wav", "audio/wav", wav())
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = steps.backend.close()
    }
}
