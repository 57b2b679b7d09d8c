/*
 * Takes reactions from the head of the processor's animated queue in order and emits each to its
 * shared flow, pausing 250 ms between them.
 */
package calls.group

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Emits queued animated reactions one at a time until the queue is drained.
internal suspend fun processAnimatedReaction(
    processor: ReactionsEventProcessor,
    scope: CoroutineScope
) {
    var delayMs: Int
    while (true) {
        if (scope.isActive && processor.animatedQueue.isNotEmpty()) {
            delayMs = 250
        } else {
            // The emission job is cleared once the queue is empty or the scope is inactive, so the
            // loop ends.
            processor.animatedReactionJob?.cancel()
            processor.animatedReactionJob = null
            return
        }
        val reaction = processor.animatedQueue.removeAt(0)
        processor.animatedFlow.emit(reaction)
        delay(delayMs.toLong())
    }
}
