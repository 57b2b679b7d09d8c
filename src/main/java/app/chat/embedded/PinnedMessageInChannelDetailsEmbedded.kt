/*
 * Loads a pin with the pinned message, read as MessageWithDetails from the MessageEntity table by
 * messageId, and with the user who pinned it.
 */
package app.chat.embedded

import androidx.room.Embedded
import androidx.room.Relation
import app.entity.MessageEntity
import app.entity.UserDetailsEntity
import com.alrilia.feature.database.model.PinnedMessageEntity

/**
 * message is null when messageId has no row, and pinnedBy is null when pinnerId has no user row.
 */
data class PinnedMessageInChannelDetailsEmbedded(
    @Embedded val pinnedMessageEntity: PinnedMessageEntity,
    @Relation(
        parentColumn = "messageId",
        entityColumn = "messageId",
        entity = MessageEntity::class
    )
    val message: MessageWithDetails?,

    @Relation(
        parentColumn = "pinnerId",
        entityColumn = "userId",
        entity = UserDetailsEntity::class
    )
    val pinnedBy: UserDetailsEntity?,
)
