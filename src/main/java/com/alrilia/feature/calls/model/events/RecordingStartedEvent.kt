/*
 * Describes a recording that has started, carrying the same three ids as the initiated event. When
 * applied, its only action is to hand itself to the call events receiver. Equality and hashing
 * cover all three ids. A started event and an initiated event with the same ids are never equal,
 * because each equals checks its own type.
 */
package com.alrilia.feature.calls.model.events

import callevents.Dispatchable
import com.alrilia.feature.events.events.Event
import com.alrilia.feature.events.events.RealtimeEventHandler
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RecordingStartedEvent(
    val recId: String,
    val dcId: String,
    val uId: String,
) : Event(), Dispatchable {
    override fun apply(
        eventParser: RealtimeEventHandler,
        source: EventSource,
    ) {
        eventParser.callEventsReceiver.handleEvent(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecordingStartedEvent) return false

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

    override fun toString(): String = "RecordingStartedEvent(recId=$recId, dcId=$dcId, uId=$uId)"
}
