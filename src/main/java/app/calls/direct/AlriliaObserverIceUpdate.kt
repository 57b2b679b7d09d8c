package app.calls.direct

import kotlinx.coroutines.delay

class AlriliaObserverIceUpdate(
    private val observer: AlriliaPeerConnectionObserver,
) {
    suspend operator fun invoke() {
        // Collects candidates gathered within the delay and reports them as one batch
        delay(300L)
        // Passes the live list, then clears it; receivers that keep it must copy.
        observer.onIceCandidates(observer.iceCandidates)
        observer.iceCandidates.clear()
    }
}
