/*
 * Holds a call's metadata as read from JSON and turns it into storage records: one call record
 * keyed by the call id, and one participant link per participant, all tied to the given message
 * and workspace.
 */
package com.alrilia.feature.calls.model

import app.calls.model.CallStatus
import app.calls.model.CallType
import com.squareup.moshi.JsonClass
import app.entity.CallEntity
import app.entity.CallParticipantJunction

@JsonClass(generateAdapter = true)
data class CallMetaDto(
    val id: String,
    val status: CallStatus,
    val type: CallType,
    val startedAt: Long,
    val endedAt: Long?,
    val lastPingTs: Long?,
    val participants: List<CallParticipant>
) {
    /**
     * Arguments are passed by position, so this order must match the constructor's parameter
     * order.
     */
    fun toCallMetaRequest(messageId: String, workspaceId: String, channelId: String) = CallEntity(
        id,
        messageId,
        channelId,
        workspaceId,
        type,
        status,
        startedAt,
        endedAt,
        lastPingTs,
        participants
    )

    /**
     * An empty participant list yields no links.
     */
    fun toParticipantRequests(messageId: String, workspaceId: String) = participants.map {
        CallParticipantJunction(
            id,
            it.workspaceUserId,
            messageId,
            workspaceId
        )
    }
}
