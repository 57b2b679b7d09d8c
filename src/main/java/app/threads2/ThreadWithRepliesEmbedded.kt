package app.threads2

import androidx.room.Embedded
import androidx.room.Relation
import app.entity.ChannelEntity
import com.alrilia.feature.database.embedded.User
import app.entity.UserDetailsEntity

/**
 * Replies are rows whose thread_root_id equals the root's message_id. Members are read from
 * UserDetailsEntity as User, and channel is null when no row matches.
 */
data class ThreadWithRepliesEmbedded(
    @Embedded val threadRootMessage: ThreadEmbedded,

    @Relation(parentColumn = "message_id", entity = ThreadEntity::class, entityColumn = "thread_root_id")
    val replies: List<ThreadEmbedded>,

    @Relation(parentColumn = "last_reply_users", entity = UserDetailsEntity::class, entityColumn = "user_id")
    val members: List<User>,

    @Relation(entity = ChannelEntity::class, parentColumn = "channel_id", entityColumn = "channel_id")
    val channel: ChannelEntity?
)
