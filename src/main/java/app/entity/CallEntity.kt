/*
 * Room table for a call tied to a message, channel and workspace, with its type, status, timings
 * and participant list.
 */
package app.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.calls.model.CallStatus
import app.calls.model.CallType
import com.alrilia.feature.calls.model.CallParticipant

@Entity
data class CallEntity(
    @PrimaryKey
    val callId: String,
    val messageId: String,
    val channelId: String,
    val workspaceId: String,
    val type: CallType,
    val status: CallStatus,
    val startedAt: Long,
    val endedAt: Long?,
    val lastPingTs: Long?,
    val participants: List<CallParticipant>
)
