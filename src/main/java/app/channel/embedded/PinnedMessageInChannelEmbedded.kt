/*
 * Room row pairing a pinned message with the user who pinned it, matched on the user id. pinnedBy
 * is null when no user row matches.
 */
package app.channel.embedded

import androidx.room.Embedded
import androidx.room.Relation
import app.entities.PinnedMessageEntity
import app.entities.UserDetailsEntity

data class PinnedMessageInChannelEmbedded(
    @Embedded val pinnedMessageEntity: PinnedMessageEntity,
    @Relation(
        entity = UserDetailsEntity::class,
        entityColumn = "id",
        parentColumn = "pinned_by",
    )
    val pinnedBy: UserDetailsEntity?,
)
