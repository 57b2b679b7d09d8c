package com.alrilia.feature.events.events

import com.squareup.moshi.Json

/**
 * Base class for all events.
 * @property workspaceId The workspace ID associated with the event.
 * @property requestId Optional request ID associated with the event.
 */
abstract class Event (@Json(name = "wId")
                      var workspaceId: String = "",
                      @Json(name = "rid")
                      var requestId: String? = ""){
    /**
     * Used to apply event to the data.
     * @property eventParser Instance of `RealtimeEventHandler`, used to invoke some use cases.
     * @property source Where the event came from.
     */
    internal abstract fun apply(eventParser: RealtimeEventHandler, source: EventSource)

    /**
     * Passed to apply so a handler can tell socket delivery from push. The class is sealed, so a
     * when over it needs no else branch.
     */
    sealed class EventSource {
        object Sockets : EventSource()
        object Push : EventSource()
    }
}
