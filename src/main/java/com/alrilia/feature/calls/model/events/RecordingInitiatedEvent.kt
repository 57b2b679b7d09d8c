/*
 * Describes a recording that has been initiated, identified by recId, dcId and uId. When applied,
 * its only action is to pass itself to the call events receiver. Equality and hashing use all
 * three ids.
 */
package com.alrilia.feature.calls.model.events

import callevents.Dispatchable
import com.alrilia.feature.events.events.Event
import com.alrilia.feature.events.events.RealtimeEventHandler
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RecordingInitiatedEvent(
    val recId: String,
    val dcId: String,
    val uId: String,
) : Event(),
    Dispatchable {
    override fun apply(
        eventParser: RealtimeEventHandler,
        source: EventSource,
    ) {
        eventParser.callEventsReceiver.handleEvent(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecordingInitiatedEvent) return false

        if (recId != other.recId) return false
        if (dcId != other.dcId) return false
        if (uId != other.uId) return false

        return true
    }

    /**
     * Folds the three id hashes with the factor 31 in declaration order, so events that are equal
     * always hash the same.
     */
    override fun hashCode(): Int {
        var result = recId.hashCode()
        result = 31 * result + dcId.hashCode()
        result = 31 * result + uId.hashCode()
        return result
    }

    override fun toString(): String = "RecordingInitiatedEvent(recId=$recId, dcId=$dcId, uId=$uId)"
}
