/*
 * Data record carrying dcId and the participant list; apply forwards it to
 * eventParser.callEventsReceiver.handleEvent without using source.
 */
package com.alrilia.feature.calls.model.events

import callevents.Dispatchable
import com.alrilia.feature.events.events.Event
import com.alrilia.feature.events.events.RealtimeEventHandler
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallEndedEvent(
        val dcId: String,
        val p: List<CallParticipant>) : Event(), Dispatchable {

    override fun apply(eventParser: RealtimeEventHandler, source: Event.EventSource) {
        eventParser.callEventsReceiver.handleEvent(this)
    }
}
