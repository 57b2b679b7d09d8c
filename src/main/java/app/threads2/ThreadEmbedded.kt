/*
 * Bundles one thread message row with its related rows as Room loads them. The ThreadEntity
 * columns are embedded, and each @Relation runs its own lookup that matches a column of this
 * message against a column of another table. Most relations key on message_id, the author comes
 * through author_id, and thread members come through last_reply_users. Secondary attachments and
 * link previews match message_id against their parent_local_id column. toThreadModel turns the
 * whole bundle into a UiMessageItem.
 */
package app.threads2

import androidx.room.Embedded
import androidx.room.Relation
import app.chat.embedded.LinkPreviewEmbedded
import app.chat.embedded.PinnedMessageInChannelEmbedded
import app.entity.LinkPreviewEntity
import app.entity.MessageReminderEntity
import app.entity.ReactionEntity
import app.entity.SecondaryAttachmentEntity
import app.entity.SharedMessageEntity
import app.entity.UserDetailsEntity
import app.files.RemoteFileEntity
import app.files.UploadFileEntity
import com.alrilia.feature.database.embedded.SharedMessageEmbedded
import app.threads2.ThreadEntity

/**
 * Single-valued relations are null when no row matches, and list relations are empty then.
 * messageReminders is also declared nullable, so the mapper reads it with safe calls.
 */
data class ThreadEmbedded(
    @Embedded val message: ThreadEntity,

    @Relation(entity = UserDetailsEntity::class, parentColumn = "author_id", entityColumn = "user_id")
    val user: UserDetailsEntity?,

    @Relation(parentColumn = "message_id", entityColumn = "message_id", entity = ReactionEntity::class)
    val reactions: List<ReactionEntity>,

    @Relation(parentColumn = "message_id", entityColumn = "message_id", entity = PinnedMessageInChannelEmbedded::class)
    val pinnedMessageData: PinnedMessageInChannelEmbedded?,

    @Relation(
        parentColumn = "last_reply_users",
        entityColumn = "user_id",
        entity = UserDetailsEntity::class
    )
    val threadMembers: List<UserDetailsEntity>,

    /* files */
    @Relation(parentColumn = "message_id", entity = UploadFileEntity::class, entityColumn = "message_id")
    val uploadJobs: List<UploadFileEntity>,

    @Relation(parentColumn = "message_id", entity = RemoteFileEntity::class, entityColumn = "message_id")
    val uploadedFiles: List<RemoteFileEntity>,

    /* secondary attachment */
    @Relation(parentColumn = "message_id", entity = SecondaryAttachmentEntity::class, entityColumn = "parent_local_id")
    val secondaryAttachments: List<SecondaryAttachmentEntity>,

    /* shared message */
    @Relation(parentColumn = "message_id", entity = SharedMessageEntity::class, entityColumn = "message_id")
    val sharedMessage: SharedMessageEmbedded?,

    /* link previews */
    @Relation(parentColumn = "message_id", entity = LinkPreviewEntity::class, entityColumn = "parent_local_id")
    val linkPreviews: List<LinkPreviewEmbedded>,

    @Relation(parentColumn = "message_id", entity = MessageReminderEntity::class, entityColumn = "message_id")
    val messageReminders: List<MessageReminderEntity>?
)
