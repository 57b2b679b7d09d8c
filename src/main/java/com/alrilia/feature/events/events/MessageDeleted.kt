/*
 * Describes one deleted message by channel, message and thread id. apply combines these with the
 * inherited workspaceId into parameters for the handler's message-deleted use case and ignores the
 * result.
 */
package com.alrilia.feature.events.events

import app.events.usecase.MessageDeletedUseCase

import usecase.invokeIgnoringResult

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MessageDeleted(@JvmField val cId: String, @JvmField val mId: String, @JvmField val trId: String) : Event() {
    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        val workspaceId = workspaceId
        val channelId = cId
        val threadId = trId
        val messageId = mId
        val params =
            MessageDeletedUseCase.Params(
                messageId = messageId,
                workspaceId = workspaceId,
                channelId = channelId,
                threadId = threadId
            )
        eventParser.messageDeletedUseCase.invokeIgnoringResult(params)
    }

    /**
     * Equality and the hash cover only the three constructor fields, so two events that differ
     * only in workspaceId or requestId compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageDeleted) return false

        if (cId != other.cId) return false
        if (mId != other.mId) return false
        if (trId != other.trId) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier combination over the same fields, in the same order as equals.
        var result = cId.hashCode()
        result = 31 * result + mId.hashCode()
        result = 31 * result + trId.hashCode()
        return result
    }

    override fun toString(): String =
        "MessageDeleted(cId=$cId, mId=$mId, trId=$trId)"
}
