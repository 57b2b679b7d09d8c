/*
 * Item describing one call in a message: ids, call type, status, start time, a nullable end time
 * and its participants.
 */
package message.ui

import app.calls.model.CallParticipantInfo
import app.calls.model.CallStatus
import app.calls.model.CallType

data class CallInfoItemUI(
    val callId: String,
    val messageId: String,
    val workspaceId: String,
    val activeUserId: String,
    val type: CallType,
    val status: CallStatus,
    val startedAt: Long,
    val endedAt: Long?,
    val participants: List<CallParticipantInfo>
) : ItemUI
