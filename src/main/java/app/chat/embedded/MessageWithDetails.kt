/*
 * Defines the Room result type that loads one message row together with its related rows, each
 * relation filled by Room in its own query keyed on a column of the message. Most relations match
 * messageId to messageId. The author is found by authorId, thread members by channelId, upload
 * jobs by uploadFileId and link previews by attachedMessageId. Relations that name an entity class
 * return embedded types carrying relations of their own.
 */
package app.chat.embedded

import androidx.compose.runtime.Immutable
import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import app.entity.CallEntity
import app.entity.CallWithParticipantsEmbedded
import app.entity.ChannelMembershipEntity
import app.entity.LinkPreviewEntity
import app.entity.MessageEntity
import app.entity.MessageReminderEntity
import app.entity.ReactionEntity
import app.entity.SecondaryAttachmentEntity
import app.entity.UserDetailsEntity
import app.files.RemoteFileEntity
import app.files.UploadFileEntity
import com.alrilia.feature.database.embedded.SharedMessageEmbedded
import com.alrilia.feature.database.model.PinnedMessageEntity
import app.threads2.ThreadMembershipEntity

@Immutable
data class MessageWithDetails(
    @Embedded val message: MessageEntity,

    @Relation(
        parentColumn = "authorId",
        entityColumn = "userId",
    )
    val user: UserDetailsEntity?,

    @Relation(
        parentColumn = "messageId",
        entityColumn = "messageId"
    )
    val reactions: List<ReactionEntity>,

    @Relation(
        parentColumn = "messageId",
        entityColumn = "messageId",
        entity = PinnedMessageEntity::class,

        )
    val pinnedMessageData: PinnedMessageInChannelEmbedded?,

    @Relation(
        parentColumn = "channelId",
        entityColumn = "channelId",
        entity = ChannelMembershipEntity::class,
        associateBy = Junction(
            value = ThreadMembershipEntity::class,
            parentColumn = "channelId",
            entityColumn = "userId"
        )
    )
    val threadMembers: List<UserDetailsEntity>,

    @Relation(
        parentColumn = "messageId",
        entityColumn = "uploadFileId",
    )
    val uploadJobs: List<UploadFileEntity>,

    @Relation(
        parentColumn = "messageId",
        entityColumn = "messageId",
        entity = RemoteFileEntity::class,
        associateBy = Junction(
            value = RemoteFileWithMessageEntity::class,
            parentColumn = "messageId",
            entityColumn = "fileId"
        )
    )
    val uploadedFiles: List<RemoteFileEntity>,

    @Relation(
        parentColumn = "messageId",
        entityColumn = "messageId",
    )
    val secondaryAttachments: List<SecondaryAttachmentEntity>,


    @Relation(
        parentColumn = "messageId",
        entityColumn = "messageId",
    )
    val sharedMessage: SharedMessageEmbedded?,

    @Relation(
        parentColumn = "messageId",
        entityColumn = "attachedMessageId",
        entity = LinkPreviewEntity::class
    )
    val linkPreviews: List<LinkPreviewEmbedded>,

    @Relation(
        parentColumn = "messageId",
        entityColumn = "messageId",
    )
    val messageReminders: List<MessageReminderEntity>?,

    @Relation(
        parentColumn = "messageId",
        entityColumn = "messageId",
        entity = CallEntity::class
    )
    val callEntity: CallWithParticipantsEmbedded?,

    )
