/*
 * Owns the recorder, its listener and the amplitude window, and tears them down together.
 * stopRecording cancels the clock job, zeroes its time, stops and releases the recorder, resets
 * the window, sends StopEvent, then clears the recorder and both listeners. onError runs that
 * teardown and then reports ErrorEvent to the listener it saved beforehand.
 */
package app.audio.recorder

import android.media.MediaRecorder

class MediaRecorderController(
    session: RecordingClock,
    storage: RecordingStorage
) : RecorderHandle, MediaRecorder.OnErrorListener {
    internal val session: RecordingSession = session
    val storage: SearchRepository = storage

    internal var recorder: MediaRecorder? = null
    internal var listener: RecordingListener? = null

    /** Size of the recording file in KB; amplitudes are sampled once it is non-zero. */
    internal var meteringMode: Int = 0
    /**
     * The newest decibel reading is last; AmplitudeSampler replaces this array on each tick.
     */
    internal var amplitudes = IntArray(35)

    internal val sampler = AmplitudeSampler(this)

    internal fun stopRecording() {
        val clock = session as RecordingClock
        clock.job?.cancel(null)
        clock.elapsedMillis = 0L

        // release sits in finally so the recorder is freed even when stop throws.
        recorder?.apply {
            try {
                stop()
            } catch (ex: IllegalStateException) {
                timber.log.Timber.e(ex)
            } catch (ex: RuntimeException) {
                timber.log.Timber.e(ex)
            } finally {
                release()
            }
        }

        amplitudes = IntArray(35)

        listener?.onStateChanged(RecordingEvent.StopEvent)

        recorder = null
        listener = null
        clock.listener = null
    }

    override fun onError(mediaRecorder: MediaRecorder?, what: Int, extra: Int) {
        // stopRecording() clears the listener, so keep it to report the error
        val currentListener = listener
        stopRecording()
        currentListener?.onStateChanged(RecordingEvent.ErrorEvent)
    }

    companion object {
        const val AMPLITUDE_DIVISOR = 2700.0
    }
}
