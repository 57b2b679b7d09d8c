/*
 * Junction table linking calls to users; the composite key allows each user once per call.
 */
package app.entity

import androidx.room.Entity

@Entity(
    primaryKeys = ["callId", "userId"]
)
data class CallParticipantJunction(
    val callId: String,
    val userId: String,
    val messageId: String,
    val workspaceId: String
)
