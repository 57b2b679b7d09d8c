/*
 * Hands call events to subscribers of a shared flow without making the caller of handleEvent
 * suspend.
 */
package app.ui.navigation

import callevents.Dispatchable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class CallEventsReceiver(private val appScope: CoroutineScope) {
    /**
     * With no replay or buffer, an event emitted while nobody collects is dropped, and emit waits
     * for slow collectors.
     */
    val events: MutableSharedFlow<Dispatchable> = MutableSharedFlow()

    fun handleEvent(event: Dispatchable) {
        appScope.launch { events.emit(event) }
    }
}
