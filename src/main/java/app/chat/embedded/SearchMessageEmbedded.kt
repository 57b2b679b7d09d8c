/*
 * Loads a message search result with its author, its channel with members, creator and pins, and
 * the attachments, link previews and shared message tied to it. searchMessageId is matched against
 * messageId or attachedMessageId.
 */
package app.chat.embedded

import androidx.room.Embedded
import androidx.room.Relation
import app.entity.ChannelEntity
import app.entity.LinkPreviewEntity
import app.entity.SearchMessageEntity
import app.entity.SecondaryAttachmentEntity
import app.entity.UserDetailsEntity
import com.alrilia.feature.database.embedded.SharedMessageEmbedded

/**
 * user and channel are null when no row matches. For each result, channel runs its own member,
 * creator and pin queries, and each link preview loads its own channel and files. Unlike
 * SavedMessageEmbedded, this class loads no files.
 */
data class SearchMessageEmbedded(
    @Embedded val searchMessageEntity: SearchMessageEntity,

    @Relation(
        parentColumn = "authorId",
        entityColumn = "userId",
        entity = UserDetailsEntity::class
    )
    val user: UserDetailsEntity?,

    @Relation(
        parentColumn = "channelId",
        entityColumn = "channelId",
        entity = ChannelEntity::class
    )
    val channel: ChannelWithUsers?,

    @Relation(
        parentColumn = "searchMessageId",
        entityColumn = "messageId",
        entity = SecondaryAttachmentEntity::class
    )
    val secondaryAttachments: List<SecondaryAttachmentEntity>,

    @Relation(
        parentColumn = "searchMessageId",
        entityColumn = "attachedMessageId",
        entity = LinkPreviewEntity::class
    )
    val linkPreviews: List<LinkPreviewEmbedded>,

    @Relation(
        parentColumn = "searchMessageId",
        entityColumn = "messageId",
    )
    val sharedMessage: SharedMessageEmbedded?,
)
