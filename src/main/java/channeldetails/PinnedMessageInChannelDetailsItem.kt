/*
 * Immutable value for one pinned message: its text, optional root id and timestamp, pinner and
 * author names, author avatar URL, files and an addon-bot flag.
 */
package channeldetails

import com.alrilia.feature.conversation.FileItem
import com.alrilia.feature.conversation.data.MessageText

data class PinnedMessageInChannelDetailsItem(
    val messageId: String,
    val rootMessageId: String?,
    val messageText: MessageText,
    val messageTimestamp: Long?,
    val pinnedByName: String,
    val authorName: String,
    val authorAvatarUrl: String,
    val files: List<FileItem>,
    val isAddonBot: Boolean
)
