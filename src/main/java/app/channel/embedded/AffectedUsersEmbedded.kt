/*
 * Room relation result loading a UserEntity row with its details, presence-and-status row and DND
 * periods, each matched on userId; details and presence are null when no row matches, and the
 * periods list is empty.
 */
package app.channel.embedded

import androidx.room.Embedded
import androidx.room.Relation
import app.entities.DndPeriodEntity
import app.entities.PresenceAndStatusEntity
import app.entities.UserDetailsEntity
import app.users.UserEntity

data class AffectedUsersEmbedded(
    @Embedded val affectedUserEntity: UserEntity,
    @Relation(parentColumn = "userId", entityColumn = "userId")
    val userDetailsEntity: UserDetailsEntity?,
    @Relation(parentColumn = "userId", entityColumn = "userId")
    val presenceAndStatus: PresenceAndStatusEntity?,
    @Relation(parentColumn = "userId", entityColumn = "userId")
    val dndPeriods: List<DndPeriodEntity>
)
