/*
 * Holds the fields of a call event keyed by dcId, with a participant list p that may be null, call
 * type, status, sent time and user id. Moshi decodes it through CallJoinedEventJsonAdapter, and
 * apply hands it to the call events receiver.
 */
package com.alrilia.feature.calls.model.events

import callevents.Dispatchable
import app.calls.model.CallStatus
import app.calls.model.CallType
import com.alrilia.feature.events.events.Event
import com.alrilia.feature.events.events.RealtimeEventHandler
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallJoinedEvent(
    val dcId: String,
    @Json(name = "p") val participants: List<CallParticipant>?,
    @Json(name = "cTy") val callType: CallType,
    @Json(name = "s") val callState: CallStatus,
    @Json(name = "sAt") val sentAt: String,
    @Json(name = "uId") val userId: String
) : Event(), Dispatchable {
    /**
     * The source argument plays no part in routing.
     */
    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        eventParser.callEventsReceiver.handleEvent(this)
    }

    // Prints the wire names of the properties.
    override fun toString(): String =
        "CallJoinedEvent(dcId=$dcId, p=$participants, cTy=$callType, s=$callState, sAt=$sentAt, uId=$userId)"
}
