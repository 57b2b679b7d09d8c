/*
 * Immutable snapshot of one call tied to a message, channel and workspace, with its type, status,
 * timing and participants.
 */
package app.entities

import app.calls.model.CallStatus
import app.calls.model.CallType
import com.alrilia.feature.calls.model.CallParticipant

data class CallEntity(
    val callId: String,
    val messageId: String,
    val channelId: String,
    val workspaceId: String,
    val type: CallType,
    val status: CallStatus,
    val startedAt: Long,
    val endedAt: Long?,
    val lastPingTs: Long?,
    val participants: List<CallParticipant>,
)
