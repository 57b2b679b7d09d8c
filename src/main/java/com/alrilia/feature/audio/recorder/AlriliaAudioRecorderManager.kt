/*
 * Wraps a media recorder controller so that the current recording can be read back as a TempFile,
 * discarded or stopped. It stops and deletes the recording whenever the observed lifecycle stops.
 */
package com.alrilia.feature.audio.recorder

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.activity.launchers.TempFile
import app.audio.recorder.MediaRecorderController
import app.audio.recorder.RecordingStorage
import recording.RecordingManager
import timber.log.Timber
import java.io.File

class AlriliaAudioRecorderManager(val recorderHolder: MediaRecorderController) : DefaultLifecycleObserver, RecordingManager {
    fun getRecording(): TempFile? {
        // The storage is cast to RecordingStorage; the method returns null when no recording file
        // is set.
        val file = (recorderHolder.storage as RecordingStorage).recordingFile ?: return null
        // Size is reported in whole kilobytes by integer division, so a 2,500-byte file reports 2.
        return TempFile("audio_recording.mp3", (file.length() / 1024).toString().toInt(), file.extension, file.path)
    }

    fun stopRecording(deleteRecording: Boolean) {
        if (deleteRecording) {
            // The file is deleted before the recorder is stopped; a SecurityException is logged
            // and the stop still runs.
            try {
                val res = getRecording()
                if (res != null) {
                    File(res.path).delete()
                }
            } catch (ex: SecurityException) {
                Timber.e(ex)
            }
        }
        recorderHolder.stopRecording()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        stopRecording(true)
    }
}
