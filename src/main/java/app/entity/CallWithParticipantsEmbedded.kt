/*
 * Room result that pairs a call row with the user details of its participants, read through
 * CallParticipantJunction rather than from CallEntity's own participants column.
 */
package app.entity

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

data class CallWithParticipantsEmbedded(
    @Embedded
    val callEntity: CallEntity,
    @Relation(
        parentColumn = "callId",
        entityColumn = "userId",
        associateBy = Junction(CallParticipantJunction::class)
    )
    val participants: List<UserDetailsEntity>
)
