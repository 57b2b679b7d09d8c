/*
 * Loads a pin with the user who made it by matching pinnerId to userId. ChannelWithUsers lists its
 * pins this way.
 */
package app.chat.embedded

import androidx.room.Embedded
import androidx.room.Relation
import app.entity.UserDetailsEntity
import com.alrilia.feature.database.model.PinnedMessageEntity

/**
 * pinnedBy is null when no user matches.
 */
data class PinnedMessageInChannelEmbedded(
    @Embedded val pinnedMessageEntity: PinnedMessageEntity,
    @Relation(
        parentColumn = "pinnerId",
        entityColumn = "userId",
        entity = UserDetailsEntity::class
    )
    val pinnedBy: UserDetailsEntity?,
)
