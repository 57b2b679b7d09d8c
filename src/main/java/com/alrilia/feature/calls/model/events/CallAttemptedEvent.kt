/*
 * Data record for a decoded call event; apply passes it to
 * eventParser.callEventsReceiver.handleEvent and ignores source.
 */
package com.alrilia.feature.calls.model.events

import app.calls.model.CallStatus
import app.calls.model.CallType
import callevents.Dispatchable
import com.alrilia.feature.events.events.Event
import com.alrilia.feature.events.events.RealtimeEventHandler
import com.squareup.moshi.JsonClass

/**
 * Its JSON form is handled by CallAttemptedEventJsonAdapter, and only eAt may be null.
 */
@JsonClass(generateAdapter = true)
data class CallAttemptedEvent(
        val dcId: String,
        val p: List<CallParticipant>,
        val s: CallStatus,
        val sAt: String,
        val eAt: String?,
        val cTy: CallType,
        val uId: String) : Event(), Dispatchable {

    override fun apply(eventParser: RealtimeEventHandler, source: Event.EventSource) {
        eventParser.callEventsReceiver.handleEvent(this)
    }
}
