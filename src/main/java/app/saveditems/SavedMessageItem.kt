package app.saveditems

import app.callback.EmojiItem
import app.conversation.SharedMessageItem
import app.messageui.LinkPreviewUi
import attachments.adapter.SecondaryAttachmentItem
import com.alrilia.feature.conversation.FileItem
import com.alrilia.feature.conversation.data.MessageText
import message.ui.BlockUI

/**
 * A row for one saved message. When isDeleted is true, author, text and shared message are null
 * and the lists are empty. Only ids, location and timestamp remain.
 */
data class SavedMessageItem(
    val messageId: String,
    val channelId: String,
    val rootMessageId: String?,
    val authorId: String?,
    val locationData: MessageLocationData,
    val author: String?,
    val authorAvatarUrl: String?,
    val authorStatusCode: String?,
    val text: MessageText?,
    val files: List<FileItem>,
    val sharedMessage: SharedMessageItem?,
    val secondaryAttachments: List<SecondaryAttachmentItem>,
    val linkPreviews: List<LinkPreviewUi>,
    val timestampMilli: Long,
    val isDeleted: Boolean,
    /** The author's status emoji, resolved from authorStatusCode; null when there is none. */
    val authorStatusEmoji: EmojiItem? = null,
    /** The text formatted for display; null for a deleted message. */
    val uiBlockItems: List<BlockUI>? = null,
)
