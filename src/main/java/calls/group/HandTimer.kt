package calls.group

import android.os.SystemClock

/**
 * Counts how long the local participant has kept speaking with a raised hand: [start] begins
 * counting, [onFinish] stops it.
 */
class HandTimer {
    private var startedAt = 0L

    var running = false
        private set

    /** Milliseconds since [start]; 0 while stopped. */
    val elapsed: Long
        get() = if (running) SystemClock.elapsedRealtime() - startedAt else 0L

    fun start() {
        startedAt = SystemClock.elapsedRealtime()
        running = true
    }

    fun onFinish() {
        running = false
    }
}
