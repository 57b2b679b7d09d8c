/*
 * Reports that an external participant of a call was processed, carrying the call id, that
 * participant's id and a type string. Applying the event hands it to the realtime event handler's
 * call events receiver.
 */
package com.alrilia.feature.calls.model.events

import callevents.Dispatchable
import com.alrilia.feature.events.events.Event
import com.alrilia.feature.events.events.RealtimeEventHandler
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExternalCallParticipantProcessedEvent(
    val dcId: String,
    val externalParticipantId: String,
    val type: String,
) : Event(), Dispatchable {
    override fun apply(
        eventParser: RealtimeEventHandler,
        source: Event.EventSource,
    ) {
        eventParser.callEventsReceiver.handleEvent(this)
    }

    /**
     * The labels dcId, cepId and ty are the keys its JSON adapter uses.
     */
    override fun toString(): String =
        "ExternalCallParticipantProcessedEvent(dcId=$dcId, cepId=$externalParticipantId, ty=$type)"
}
