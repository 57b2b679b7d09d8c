package app.chat.embedded

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import app.entity.ChannelEntity
import app.entity.ChannelMembershipEntity
import app.entity.MessageEntity
import app.entity.UserDetailsEntity

/**
 * Loads a channel with its members, resolved through ChannelMembershipEntity rows, and every message
 * with its author and files. Each list is empty when nothing matches.
 */
data class ChannelDataEmbedded(
    @Embedded val channel: ChannelEntity,

    @Relation(
        parentColumn = "channelId",
        entityColumn = "userId",
        associateBy = Junction(
            value = ChannelMembershipEntity::class,
            parentColumn = "channelId",
            entityColumn = "userId"
        )
    )
    val members: List<UserDetailsEntity>,

    @Relation(
        parentColumn = "channelId",
        entityColumn = "channelId",
        entity = MessageEntity::class
    )
    val messages: List<MessageWithAuthorEmbedded>
)
