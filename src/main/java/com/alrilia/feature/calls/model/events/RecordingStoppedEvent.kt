/*
 * Holds the identifiers of a stopped recording, and when applied it passes itself to the handler's
 * call events receiver; equality and hashing cover recId, dcId and uId only.
 */
package com.alrilia.feature.calls.model.events

import callevents.Dispatchable
import com.alrilia.feature.events.events.Event
import com.alrilia.feature.events.events.RealtimeEventHandler
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RecordingStoppedEvent(val recId: String, val dcId: String, val uId: String) : Event(),
    Dispatchable {
    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        eventParser.callEventsReceiver.handleEvent(this)
    }

    /**
     * workspaceId and requestId are left out, so two events that differ only in those compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecordingStoppedEvent) return false

        if (recId != other.recId) return false
        if (dcId != other.dcId) return false
        if (uId != other.uId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = recId.hashCode()
        result = 31 * result + dcId.hashCode()
        result = 31 * result + uId.hashCode()
        return result
    }

    override fun toString(): String {
        return "RecordingStoppedEvent(recId=$recId, dcId=$dcId, uId=$uId)"
    }
}
