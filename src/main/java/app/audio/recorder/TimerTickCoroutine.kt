/*
 * Runs until its coroutine is cancelled at a delay. After each interval it adds interval to the
 * clock's elapsed milliseconds and, if a listener is set, passes it the time as mm:ss, or as
 * hh:mm:ss from one hour on; 3725000 ms gives 01:02:05.
 */
package app.audio.recorder

import kotlinx.coroutines.delay

internal suspend fun tickTimer(interval: Long, session: RecordingClock) {
    delay(interval)
    while (true) {
        val elapsed = session.elapsedMillis + interval
        session.elapsedMillis = elapsed
        session.listener?.let { listener ->
            val seconds = elapsed / 1000 % 60
            val minutes = elapsed / 60000 % 60
            val hours = elapsed / 3600000
            val time = if (hours > 0L) {
                String.format("%02d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format("%02d:%02d", minutes, seconds)
            }
            listener.onTimeChanged(time)
        }
        delay(interval)
    }
}
