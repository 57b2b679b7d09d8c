package app.calls.direct

import kotlinx.coroutines.delay

class AlriliaObserverIceUpdate(
    private val observer: AlriliaPeerConnectionObserver,
) {
    suspend operator fun invoke() {
        // Collects candidates gathered within the delay and reports them as one batch
        delay(300L)
        // A copy is taken and the list cleared under its lock; candidates added meanwhile join the
        // next batch.
        val batch = synchronized(observer.iceCandidates) {
            observer.iceCandidates.toList().also { observer.iceCandidates.clear() }
        }
        observer.onIceCandidates(batch)
    }
}
