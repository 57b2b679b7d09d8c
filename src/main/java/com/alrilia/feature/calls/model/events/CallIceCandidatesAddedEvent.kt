/*
 * Models a realtime event that carries a list of IceCandidate values, under the wire key ic, for a
 * dcId and uId. Moshi decodes it through CallIceCandidatesAddedEventJsonAdapter, and apply passes
 * the result to the call events receiver.
 */
package com.alrilia.feature.calls.model.events

import callevents.Dispatchable
import com.alrilia.feature.events.events.Event
import com.alrilia.feature.events.events.RealtimeEventHandler
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallIceCandidatesAddedEvent(
    val dcId: String,
    val uId: String,
    @Json(name = "ic") val iceCandidates: List<IceCandidate>
) : Event(), Dispatchable {
    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        eventParser.callEventsReceiver.handleEvent(this)
    }

    // Prints the wire names of the properties.
    override fun toString(): String =
        "CallIceCandidatesAddedEvent(dcId=$dcId, uId=$uId, ic=$iceCandidates)"
}
