/*
 * Reports that an external participant tried to join a call, carrying the call id, the participant
 * id and a type string. Applying the event through the realtime event handler passes it to the
 * call events receiver.
 */
package com.alrilia.feature.calls.model.events

import callevents.Dispatchable
import com.alrilia.feature.events.events.Event
import com.alrilia.feature.events.events.RealtimeEventHandler
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExternalParticipantTriedToJoinEvent(
    val dcId: String,
    val participantId: String,
    val type: String,
) : Event(), Dispatchable {
    override fun apply(
        eventParser: RealtimeEventHandler,
        source: Event.EventSource,
    ) {
        eventParser.callEventsReceiver.handleEvent(this)
    }

    /**
     * Prints short labels in place of the default data class output.
     */
    override fun toString(): String =
        "ExternalParticipantTriedToJoinEvent(dcId=$dcId, epId=$participantId, ty=$type)"
}
