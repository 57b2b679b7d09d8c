/*
 * Loads a link preview with its channel, its files and data from its root message. Each relation
 * runs as its own Room query keyed by channelId, shortLinkPreviewId or rootMessageId of the
 * LinkPreviewEntity row.
 */
package app.chat.embedded

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import app.entity.ChannelEntity
import app.entity.LinkPreviewEntity
import app.entity.MessageEntity
import app.files.RemoteFileEntity

/**
 * channelWithUser is non-null, so a ChannelEntity row with the preview's channelId must exist.
 * files come through RemoteFileWithLinkPreviewEntity rows and rootFiles through
 * RemoteFileWithMessageEntity rows keyed by rootMessageId. rootChannelWithUser is null when
 * nothing matches.
 */
data class LinkPreviewEmbedded(
    @Embedded val linkPreviewEntity: LinkPreviewEntity,

    @Relation(
        parentColumn = "channelId",
        entityColumn = "channelId",
        entity = ChannelEntity::class
    )
    val channelWithUser: ChannelWithUsers,

    @Relation(
        parentColumn = "shortLinkPreviewId",
        entityColumn = "linkPreviewId",
        entity = RemoteFileEntity::class,
        associateBy = Junction(
            value = RemoteFileWithLinkPreviewEntity::class,
            parentColumn = "shortLinkPreviewId",
            entityColumn = "fileId"
        )
    )
    val files: List<RemoteFileEntity>,

    @Relation(
        parentColumn = "rootMessageId",
        entityColumn = "messageId",
        entity = MessageEntity::class
    )
    val rootChannelWithUser: ChannelWithUsers?,

    @Relation(
        parentColumn = "rootMessageId",
        entityColumn = "messageId",
        entity = RemoteFileEntity::class,
        associateBy = Junction(
            value = RemoteFileWithMessageEntity::class,
            parentColumn = "messageId",
            entityColumn = "fileId"
        )
    )
    val rootFiles: List<RemoteFileEntity>,
)
