/*
 * Receives recording events plus each tick's elapsed time and amplitude window.
 */
package app.audio.recorder

interface RecordingListener {
    fun onStateChanged(event: RecordingEvent)
    fun onAmplitudesUpdated(duration: String?, amplitudes: IntArray)
}
