/*
 * On each clock tick, stores the recording file's size in KB in the controller until that size is
 * non-zero, then converts the recorder's peak amplitude to decibels, shifts it into the
 * controller's window and notifies the listener.
 */
package app.audio.recorder

import kotlin.math.log10

class AmplitudeSampler(private val recorderController: MediaRecorderController) : TimeListener {
    override fun onTimeChanged(time: String) {
        try {
            if (recorderController.meteringMode == 0) {
                val device = (recorderController.storage as RecordingStorage).recordingFile
                recorderController.meteringMode =
                    device?.let { (it.length() / 1024).toString() }?.toInt() ?: 0
            } else {
                // Example: a peak of 27000 gives ratio 10, so 20 dB; peaks below 2700, including
                // 0, give negative values that are clamped to 0.
                val ratio = (recorderController.recorder?.maxAmplitude
                    ?: 0).toDouble() / MediaRecorderController.AMPLITUDE_DIVISOR
                val db = (20 * log10(ratio)).toInt()
                // Dropping the oldest entry before appending keeps the window's length fixed.
                val hackList = recorderController.amplitudes.toMutableList()
                hackList.removeAt(0)
                hackList.add(if (db >= 0) db else 0)
                recorderController.amplitudes = hackList.toIntArray()

                recorderController.listener?.onStateChanged(
                    RecordingEvent.TickEvent
                )
                recorderController.listener?.onAmplitudesUpdated(
                    time,
                    recorderController.amplitudes
                )
            }
        } catch (ex: IllegalStateException) {
            timber.log.Timber.e(ex)
        }
    }
}
