package app.audio.recorder

import mp.d0_2
import mp.y1_2

/**
 * Holds timing state; stopRecording zeroes elapsedMillis and clears the listener.
 */
class RecordingClock(private val appScope: d0_2) : RecordingSession {

    /** Current job that increases recording time. */
    internal var job: y1_2? = null

    /** Time listener. */
    internal var listener: TimeListener? = null

    /** Elapsed recording time in milliseconds. */
    internal var elapsedMillis = 0L

}
