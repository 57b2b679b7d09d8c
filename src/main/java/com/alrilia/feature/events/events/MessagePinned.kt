/*
 * Holds a pin event for one message, with channel, user and type strings; apply passes the event
 * itself to the handler's pin-update use case, ignoring the result.
 */
package com.alrilia.feature.events.events

import usecase.invokeIgnoringResult

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MessagePinned(val cId: String, val mId: String, val uId: String, val type: String) : Event() {
    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        eventParser.updateMessagePinUseCase.invokeIgnoringResult(this)
    }

    /**
     * Compares the four constructor fields only; workspaceId and requestId take no part in
     * equality or in the hash below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessagePinned) return false

        if (cId != other.cId) return false
        if (mId != other.mId) return false
        if (uId != other.uId) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cId.hashCode()
        result = 31 * result + mId.hashCode()
        result = 31 * result + uId.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "MessagePinned(cId=$cId, mId=$mId, uId=$uId, ty=$type)"
    }
}
