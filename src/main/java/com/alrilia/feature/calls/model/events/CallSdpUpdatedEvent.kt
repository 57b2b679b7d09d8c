/*
 * Signals a changed session description for a call, with its sender and participants, and hands
 * itself to the call events receiver when applied; the source argument is not consulted.
 * workspaceId and requestId are set by its JSON adapter after construction.
 */
package com.alrilia.feature.calls.model.events

import callevents.Dispatchable
import com.alrilia.feature.events.events.Event
import com.alrilia.feature.events.events.RealtimeEventHandler
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallSdpUpdatedEvent(
    @Json(name = "dcId")
    val callId: String,
    @Json(name = "sAt")
    val startedAt: String,
    @Json(name = "sdp")
    val sessionDescription: String?,
    @Json(name = "s")
    val sender: String,
    @Json(name = "p")
    val participants: List<CallParticipant>,
) : Event(), Dispatchable {
    /**
     * Uses the wire keys as labels, matching the JSON payload.
     */
    override fun toString(): String = "CallSdpUpdatedEvent(" +
        "dcId=$callId, " +
        "sAt=$startedAt, " +
        "sdp=$sessionDescription, " +
        "s=$sender, " +
        "p=$participants" +
        ")"

    override fun apply(
        eventParser: RealtimeEventHandler,
        source: EventSource,
    ) {
        eventParser.callEventsReceiver.handleEvent(this)
    }
}
