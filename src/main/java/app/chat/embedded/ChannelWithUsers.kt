/*
 * Reads a channel row together with its members, its creator and its pinned messages. Room fills
 * each @Relation with a separate query after loading the channel columns, and finds members
 * through ChannelMembershipEntity rows that join channelId to userId.
 */
package app.chat.embedded

import androidx.compose.runtime.Immutable
import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import app.entity.ChannelEntity
import app.entity.ChannelMembershipEntity
import app.entity.UserDetailsEntity
import com.alrilia.feature.database.embedded.User
import com.alrilia.feature.database.model.PinnedMessageEntity

@Immutable
data class ChannelWithUsers(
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
    val members: List<User>,
    @Relation(
        parentColumn = "creatorId",
        entityColumn = "userId",
    )
    val creator: UserDetailsEntity?,

    @Relation(
        parentColumn = "channelId",
        entityColumn = "channelId",
        entity = PinnedMessageEntity::class
    )
    val pinnedMessages: List<PinnedMessageInChannelEmbedded>?,
)
