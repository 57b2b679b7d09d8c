/*
 * Holds one call user's audio, video and optional screen-share status as plain strings. When the
 * realtime event handler applies the event, it passes itself to that handler's call events
 * receiver.
 */
package com.alrilia.feature.calls.model.events

import callevents.Dispatchable
import com.alrilia.feature.events.events.Event
import com.alrilia.feature.events.events.RealtimeEventHandler
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallTransceiverAddedEvent(
    val dcId: String,
    val audioStatus: String,
    val videoStatus: String,
    val screenShareStatus: String?,
    val userId: String,
) : Event(), Dispatchable {
    override fun apply(
        eventParser: RealtimeEventHandler,
        source: Event.EventSource,
    ) {
        eventParser.callEventsReceiver.handleEvent(this)
    }

    /**
     * The labels a, v, ss and uId are the same short keys its JSON adapter uses.
     */
    override fun toString(): String =
        "CallTransceiverAddedEvent(dcId=$dcId, a=$audioStatus, v=$videoStatus, ss=$screenShareStatus, uId=$userId)"
}
