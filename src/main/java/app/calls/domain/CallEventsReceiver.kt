/*
 * Forwards each incoming event into a shared flow, emitting from a coroutine in the given scope so
 * the caller never suspends.
 */
package app.calls.domain

import callevents.Dispatchable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class CallEventsReceiver(private val appScope: CoroutineScope) {
    /**
     * With no replay or buffer, emit suspends until subscribers take the event, and drops it when
     * none are collecting.
     */
    val events = MutableSharedFlow<Dispatchable>()

    fun handleEvent(event: Dispatchable) {
        appScope.launch {
            events.emit(event)
        }
    }
}
