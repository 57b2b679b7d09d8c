/*
 * Maps a pinned-message row, loaded by Room together with its related message, into a
 * UiMessageItem for display. mapToItem first builds the body items in a fixed order: formatted
 * text, one grouped files entry, secondary attachments, link previews, then an optional call
 * entry. After that it reads the author and message fields into the item. The related message may
 * be missing, and in that case the method returns null instead of an item.
 */
package app.channel.embedded

import androidx.room.Embedded
import androidx.room.Relation
import app.attachment2.RemoteFile2
import app.channel.update.AuthorType
import app.conversation.actions.UiMessageItem
import app.entities.MessageEntity
import app.entities.PinnedMessageEntity
import app.text.MessageTextFormatter
import app.workspace.WorkspacePreferences
import com.alrilia.feature.conversation.data.MessageType
import message.ui.ItemUI
import message.ui.MessageFilesUI
import message.ui.toLinkPreviewUI
import message.ui.toSecondaryAttachmentUI

/**
 * Room fills message by matching MessageEntity's source_id to this row's message_source_id, and
 * leaves it null when no message row matches.
 */
data class PinnedMessageInChannelDetailsEmbedded(
    @Embedded val pinnedMessageEntity: PinnedMessageEntity,
    @Relation(
        entity = MessageEntity::class,
        entityColumn = "source_id",
        parentColumn = "message_source_id"
    )
    val message: MessageEmbedded?
) {
    /**
     * userId is compared with the message author to set userIsOwner, and it is also handed to the
     * file, link-preview and call mappers.
     */
    suspend fun mapToItem(
        messageTextFormatter: MessageTextFormatter,
        workspaceContext: WorkspacePreferences,
        userId: String
    ): UiMessageItem? {
        // Read once into a local so the null checks below smart-cast it.
        val messageEmbedded = message

        val itemUI = mutableListOf<ItemUI>()
        // A deleted message gets no body items, so itemUI stays empty. The item is still returned
        // below, with deleted set.
        if (messageEmbedded != null && !messageEmbedded.message.deleted) {
            messageEmbedded.message.apply {
                val messageText = toMessageText()
                val messageType = MessageType.fromSubtype(subtype)
                // A message counts as coming from an incoming webhook when its type says so, or
                // when a bot author flagged by either bot property sent it with null or empty
                // blocks. For example, an addon bot message with null blocks gives true even if
                // its type is ordinary.
                val isFromIncomingWebhook = messageType.isIncomingWebhook() ||
                        (messageEmbedded.getAuthor()?.isAlriliaBot == true && messageText.blocks.isNullOrEmpty()) ||
                        (messageEmbedded.getAuthor()?.isAddonBot == true && messageText.blocks.isNullOrEmpty())
                // The webhook flag is passed for both of the last two arguments.
                val parsedMessage = MessageTextFormatter.formatMessageByType(
                    messageTextFormatter,
                    messageText,
                    messageType,
                    isFromIncomingWebhook,
                    isFromIncomingWebhook
                )
                itemUI.addAll(parsedMessage)

                // Files are sorted before mapping so they keep their upload order. They are then
                // wrapped in a single MessageFilesUI entry.
                val files = messageEmbedded.uploadedFiles.sortedBy { it.order }
                    .map { it.toFileItem(userId) }
                if (files.isNotEmpty()) {
                    itemUI.add(MessageFilesUI(files))
                }

                itemUI.addAll(messageEmbedded.secondaryAttachments.map {
                    it.toSecondaryAttachmentUI(messageTextFormatter)
                })

                itemUI.addAll(messageEmbedded.linkPreviews.map {
                    it.toLinkPreviewUI(userId, messageTextFormatter, workspaceContext)
                })

                // At most one call entry is added, and it comes last, after the link previews.
                messageEmbedded.callEntity?.let { itemUI.add(it.toCallModelForUser(userId)) }
            }
        }
        // The only null return. A deleted message still produces an item, just without content.
        val model = messageEmbedded?.message ?: return null
        // The text is converted again here because the earlier conversion only runs for messages
        // that are not deleted.
        val messageText = model.toMessageText()

        val messageType = MessageType.fromSubtype(model.subtype)
        val author = messageEmbedded.getAuthor()
        val isFromAlriliaBot = author?.isAlriliaBot ?: false
        val isFromAddonBot = author?.isAddonBot ?: false
        // A missing author gives an empty avatar and name, not null.
        val authorUrl = author?.avatar ?: ""
        val authorName = author?.name ?: ""
        // valueOf throws for any string that is not an AuthorType constant name, and such values
        // fall back to WORKSPACE_USER.
        val authorType = try {
            AuthorType.valueOf(model.authorType)
        } catch (exception: Exception) {
            AuthorType.WORKSPACE_USER
        }
        // Reactions are always empty here, and the blocks hash is 0 when there are no blocks.
        return UiMessageItem(
            id = model.messageId,
            localId = model.localId,
            channelId = model.channelId,
            messageType = messageType,
            timestamp = model.timestampMilli,
            messageText = messageText,
            authorId = model.author,
            userIsOwner = model.author == userId,
            isFromAlriliaBot = isFromAlriliaBot,
            isAddonBot = isFromAddonBot,
            authorAvatar = authorUrl,
            authorDisplayName = authorName,
            threadRootId = model.threadRootId,
            deleted = model.deleted,
            edited = model.edited,
            authorType = authorType,
            uiMessageItems = itemUI,
            messageBlocksHashCode = model.blocks?.hashCode() ?: 0,
            reactions = emptyList(),
            authorStatusEmoji = null,
            isFollowing = model.isFollowing ?: false,
            statusCode = author?.customStatusCode,
            replySentToChannel = model.replySentToChannel,
            rootMessageText = model.rootMessageText,
            threadReplies = null
        )
    }
}

/** Files keep the order in which they were added to the message; files without one come first. */
private val RemoteFile2.order: Int?
    get() = localUploadOrder
