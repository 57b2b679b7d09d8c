/*
 * Reports that a call's type changed by pairing the call id with its new CallType. Applying the
 * event through the realtime event handler forwards it to the call events receiver.
 */
package com.alrilia.feature.calls.model.events

import callevents.Dispatchable
import app.calls.model.CallType
import com.alrilia.feature.events.events.Event
import com.alrilia.feature.events.events.RealtimeEventHandler
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallTypeChangedEvent(
    val callId: String,
    val callType: CallType,
) : Event(), Dispatchable {
    override fun apply(
        eventParser: RealtimeEventHandler,
        source: Event.EventSource,
    ) {
        eventParser.callEventsReceiver.handleEvent(this)
    }

    /**
     * The labels cId and cTy are the event's JSON keys.
     */
    override fun toString(): String = "CallTypeChangedEvent(cId=$callId, cTy=$callType)"
}
