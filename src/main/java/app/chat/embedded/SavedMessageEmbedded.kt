package app.chat.embedded

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import app.entity.ChannelEntity
import app.entity.LinkPreviewEntity
import app.entity.MessageEntity
import app.entity.SecondaryAttachmentEntity
import app.entity.UserDetailsEntity
import app.files.RemoteFileEntity
import com.alrilia.feature.database.embedded.SharedMessageEmbedded

/**
 * Saved message with its author, channel, files, attachments, shared message and link previews.
 * SavedItemEmbedded reads it from the SavedItemEntity table, so that table must hold every
 * column MessageEntity embeds. Only files linked in RemoteFileWithMessageEntity appear. channel
 * runs its own member, creator and pin queries for each message.
 */
data class SavedMessageEmbedded(

    @Embedded val message: MessageEntity,

    @Relation(
        entity = UserDetailsEntity::class,
        parentColumn = "authorId",
        entityColumn = "userId"
    )
    val user: UserDetailsEntity?,

    @Relation(
        entity = ChannelEntity::class,
        parentColumn = "channelId",
        entityColumn = "channelId"
    )
    val channel: ChannelWithUsers?,

    @Relation(
        entity = RemoteFileEntity::class,
        parentColumn = "messageId",
        entityColumn = "fileId",
        associateBy = Junction(
            value = RemoteFileWithMessageEntity::class,
            parentColumn = "messageId",
            entityColumn = "fileId"
        )
    )
    val files: List<RemoteFileEntity>,

    @Relation(
        entity = SecondaryAttachmentEntity::class,
        parentColumn = "messageId",
        entityColumn = "messageId"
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
)
