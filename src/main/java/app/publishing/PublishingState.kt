package app.publishing

import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Spaces out the sends of pending messages: a scheduled block runs at once, and the next one runs
 * a second later at the earliest.
 */
class PublishingState {
    private val mutex = Mutex()

    suspend fun schedule(block: () -> Unit) {
        mutex.withLock {
            block()
            delay(1000L)
        }
    }
}
