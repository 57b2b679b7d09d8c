package app.channel.embedded

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import app.entities.ChannelEntity
import app.entities.ChannelMembershipEntity
import app.entities.UserDetailsEntity

/**
 * Channel with member details only, resolved through the ChannelMembershipEntity junction; no messages or
 * presence are loaded.
 */
data class ChannelWithUsersDetailsEmbedded(
    @Embedded val channel: ChannelEntity,
    @Relation(
        parentColumn = "channelId",
        entityColumn = "userId",
        associateBy = Junction(ChannelMembershipEntity::class)
    )
    val members: List<UserDetailsEntity>,
)
