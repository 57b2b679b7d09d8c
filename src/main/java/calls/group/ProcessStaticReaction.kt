/*
 * Ticks every static reaction down by one about once a second and publishes the ones still left to
 * the processor's state flow. Expired entries are removed from the map. The loop clears the
 * expiration job and returns once the map is empty or the scope is inactive.
 */
package calls.group

import app.callback.EmojiItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Counts down every static reaction once per second and publishes the ones still shown.
internal suspend fun processStaticReaction(
    processor: ReactionsEventProcessor,
    scope: CoroutineScope
) {
    var visible: MutableMap<String, EmojiItem>
    while (true) {
        if (scope.isActive && processor.staticReactions.isNotEmpty()) {
            visible = LinkedHashMap()
            val expiredKeys: MutableList<String> = ArrayList<String>()
            for ((key, value) in processor.staticReactions) {
                // For example, a duration of 3 is stored as 2 and stays shown, while a duration of
                // 1 reaches 0, so it is expired and left out of the published map.
                if (value.duration - 1 <= 0) {
                    expiredKeys.add(key)
                } else {
                    val updated = ReactionsEventProcessor.StaticReaction(
                        value.duration - 1,
                        value.emoji
                    )
                    processor.staticReactions[key] = updated
                    visible.put(key, updated.emoji)
                }
            }
            // Removing expired keys after the scan keeps each removal apart from the iteration.
            val iterator: Iterator<String> = expiredKeys.iterator()
            while (iterator.hasNext()) {
                val expiredKey = iterator.next()
                processor.staticReactions.remove(expiredKey)
            }
            // The published map is replaced whole by the new one, so expired reactions drop out of
            // the flow.
            while (true) {
                val currentValue = processor.reactionsFlow.value
                if (processor.reactionsFlow.compareAndSet(currentValue, visible)) break
            }
            // Because of this one-second pause, durations count in seconds.
            delay(1000L)
        } else {
            processor.staticReactionJob?.cancel()
            processor.staticReactionJob = null
            return
        }
    }
}
