/*
 * Room result that joins a channel to its members through ChannelMembershipEntity rows, to its
 * creator by matching creatorAccountId to userId, and to its last-access row by channelId.
 */
package app.channel.embedded

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import app.entities.ChannelEntity
import app.entities.ChannelMembershipEntity
import app.entities.UserDetailsEntity
import app.users.UserEntity
import chat.access.ChannelLastAccessEntity
import com.alrilia.feature.database.embedded.User

/**
 * Members are queried from the UserEntity table but returned as User objects, whose details,
 * dndPeriods and presenceAndStatus the extension functions read.
 */
data class ChannelWithUsers(
    @Embedded val channel: ChannelEntity,
    @Relation(
        parentColumn = "channelId",
        entityColumn = "userId",
        entity =  UserEntity::class,
        associateBy = Junction(ChannelMembershipEntity::class)
    )
    val members: List<User>,
    @Relation(
        parentColumn = "creatorAccountId",
        entityColumn = "userId",
    )
    val creator: UserDetailsEntity?,
    @Relation(
        parentColumn = "channelId",
        entityColumn = "channelId",
    )
    val channelLastAccessEntity: ChannelLastAccessEntity?
)
