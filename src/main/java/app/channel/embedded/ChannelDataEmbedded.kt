package app.channel.embedded

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import app.entities.ChannelEntity
import app.entities.ChannelMembershipEntity
import app.entities.MessageEntity
import app.entities.UserDetailsEntity

/**
 * Members come through the ChannelMembershipEntity junction from channelId to userId; each message matched on
 * channelId also loads its author.
 */
data class ChannelDataEmbedded(
    @Embedded val channel: ChannelEntity,
    @Relation(
        parentColumn = "channelId",
        entityColumn = "userId",
        associateBy = Junction(ChannelMembershipEntity::class)
    )
    val members: List<UserDetailsEntity>,
    @Relation(
        entity = MessageEntity::class,
        parentColumn = "channelId",
        entityColumn = "channelId"
    )
    val messages: List<MessageWithAuthorEmbedded>,
)
