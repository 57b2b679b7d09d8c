/*
 * Realtime event saying a user added a reaction to a message, filled by Moshi from the JSON keys
 * cId, mId, uId and rc. apply hands it to the handler's updateReactionsUseCase as an add, never a
 * remove. Equality, hash and text form depend only on those four fields.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.events.usecase.UpdateReactionsUseCase
import usecase.invokeIgnoringResult

@JsonClass(generateAdapter = true)
class NewReaction(
    @Json(name = "cId")
    val conversationId: String,

    @Json(name = "mId")
    val messageId: String,

    @Json(name = "uId")
    val userId: String,

    @Json(name = "rc")
    val reactionCode: String,
) : Event() {
    /**
     * conversationId is passed as the channelId, and a null requestId becomes the empty string
     * through orEmpty. workspaceId and requestId are read from this object as the adapter set them
     * after parsing.
     */
    override fun apply(handler: RealtimeEventHandler, source: Event.EventSource) {
        handler.updateReactionsUseCase.invokeIgnoringResult(
            UpdateReactionsUseCase.Params(
                workspaceId = workspaceId,
                messageId = messageId,
                userId = userId,
                channelId = conversationId,
                code = reactionCode,
                requestId = requestId.orEmpty(),
                isRemoveAction = false,
            ),
        )
    }

    /**
     * workspaceId and requestId are not compared, so two reactions that differ only there are
     * equal. hashCode uses the same four fields to stay consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewReaction) return false
        if (conversationId != other.conversationId) return false
        if (messageId != other.messageId) return false
        if (userId != other.userId) return false
        if (reactionCode != other.reactionCode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = conversationId.hashCode()
        result = 31 * result + messageId.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + reactionCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "NewReaction(cId=$conversationId, mId=$messageId, uId=$userId, rc=$reactionCode)"
    }
}
