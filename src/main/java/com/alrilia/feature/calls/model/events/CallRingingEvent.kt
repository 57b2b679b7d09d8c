/*
 * Represents a call that is ringing, read from JSON under short wire keys, and passes itself to
 * the call events receiver when applied. workspaceId and requestId are not constructor parameters;
 * the JSON adapter sets them on the instance after construction.
 */
package com.alrilia.feature.calls.model.events

import app.calls.model.CallType
import callevents.Dispatchable
import com.alrilia.feature.events.events.Event
import com.alrilia.feature.events.events.RealtimeEventHandler
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallRingingEvent(
    @Json(name = "dcId")
    val callId: String,
    @Json(name = "p")
    val participants: List<CallParticipant>,
    @Json(name = "cTy")
    val callType: CallType,
    @Json(name = "uId")
    val userId: String,
    @Json(name = "sAt")
    val startedAt: String,
    @Json(name = "eAt")
    val endedAt: String?,
) : Event(), Dispatchable {

    /**
     * Prints the wire keys rather than the Kotlin property names, so logs match the JSON payload.
     */
    override fun toString(): String {
        return "CallRingingEvent(" +
                "dcId=$callId, " +
                "p=$participants, " +
                "cTy=$callType, " +
                "uId=$userId, " +
                "sAt=$startedAt, " +
                "eAt=$endedAt" +
                ")"
    }

    override fun apply(
        eventParser: RealtimeEventHandler,
        source: EventSource,
    ) {
        eventParser.callEventsReceiver.handleEvent(this)
    }
}
