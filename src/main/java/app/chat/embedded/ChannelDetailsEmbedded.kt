package app.chat.embedded

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import app.entity.ChannelEntity
import app.entity.ChannelMembershipEntity
import app.entity.ScheduledMessageEntity
import app.entity.UserDetailsEntity
import app.files.RemoteFileEntity
import app.files.UploadFileEntity
import com.alrilia.feature.database.embedded.User

/**
 * Wraps a ScheduledMessageEntity row keyed by channelId. uploadJobs match deliveryId to that
 * channelId, files match by channelId, and members go through ChannelMembershipEntity. creator is
 * non-null, so a ChannelEntity row with that channelId must exist.
 */
class ChannelDetailsEmbedded(
    @Embedded
    val channel: ScheduledMessageEntity,

    @Relation(
        parentColumn = "channelId",
        entityColumn = "deliveryId"
    )
    val uploadJobs: List<UploadFileEntity>,

    @Relation(
        parentColumn = "channelId",
        entityColumn = "channelId",
        entity = RemoteFileEntity::class,

        )
    val files: List<RemoteFileEntity>,

    @Relation(
        parentColumn = "channelId",
        entityColumn = "channelId"
    )
    val creator: ChannelEntity,

    @Relation(
        parentColumn = "channelId",
        entityColumn = "userId",
        entity = UserDetailsEntity::class,
        associateBy = Junction(
            value = ChannelMembershipEntity::class,
            parentColumn = "channelId",
            entityColumn = "userId"
        )
    )
    val members: List<User>,
)
