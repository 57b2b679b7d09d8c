/*
 * Describes one call shown as a list item, with its type, status, participants and start time, and
 * an end time that may be null.
 */
package app.messageui

import app.calls.model.CallParticipantInfo
import app.calls.model.CallStatus
import app.calls.model.CallType

data class CallInfoItemUi(
    val callId: String,
    val messageId: String,
    val workspaceId: String,
    val activeUserId: String,
    val type: CallType,
    val status: CallStatus,
    val startedAt: Long,
    val endedAt: Long?,
    val participants: List<CallParticipantInfo>
) : ListItem
