package app.audio.recorder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Holds timing state; stopRecording zeroes elapsedMillis and clears the listener.
 */
class RecordingClock(internal val appScope: CoroutineScope) : RecordingSession {

    /** Current job that increases recording time. */
    internal var job: Job? = null

    /** Time listener. */
    internal var listener: TimeListener? = null

    /** Elapsed recording time in milliseconds. */
    internal var elapsedMillis = 0L

}
