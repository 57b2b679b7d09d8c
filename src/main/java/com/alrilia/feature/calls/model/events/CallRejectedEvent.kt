/*
 * Holds the fields of a call event decoded by CallRejectedEventJsonAdapter: dcId, a required
 * participant list, status, user id, sent time, an optional end time and call type. apply forwards
 * it to the call events receiver.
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
data class CallRejectedEvent(
    val dcId: String,
    @Json(name = "p") val participants: List<CallParticipant>,
    @Json(name = "s") val callState: CallStatus,
    @Json(name = "uId") val userId: String,
    @Json(name = "sAt") val sentAt: String,
    @Json(name = "eAt") val endedAt: String?,
    @Json(name = "cTy") val callType: CallType,
) : Event(), Dispatchable {
    /**
     * Routing ignores source, and every such event goes to callEventsReceiver.
     */
    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        eventParser.callEventsReceiver.handleEvent(this)
    }

    // Prints the wire names of the properties.
    override fun toString(): String =
        "CallRejectedEvent(dcId=$dcId, p=$participants, s=$callState, uId=$userId, sAt=$sentAt, eAt=$endedAt, cTy=$callType)"
}
