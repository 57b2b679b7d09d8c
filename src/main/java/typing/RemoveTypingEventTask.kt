package typing

import android.os.Handler
import android.os.Looper
import java.util.TimerTask

internal class RemoveTypingEventTask(
    private val owner: TypingEventStore, private val event: TypingEvent
) : TimerTask() {
    /**
     * Runs once and removes every event equal to this one; a missing list counts as empty.
     */
    override fun run() {
        // Runs on the timer thread, so the update is posted to the main thread
        Handler(Looper.getMainLooper()).post {
            owner.events.value = (owner.events.value ?: emptyList()).let {
                it.filter { it != event }
            }
        }
    }
}
