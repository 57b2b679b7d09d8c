/*
 * Message search results: each element holds the message and channel IDs, the channel type, the
 * author's ID, avatar and name, a timestamp, an edited flag and optional rendered UI items.
 */
package search

import app.channel.update.ChannelType
import com.alrilia.feature.conversation.data.MessageType
import message.ui.ItemUI

sealed interface SearchMessageItem : SearchItem {
    data class SearchMessageElement(
        val messageId: String,
        val channelId: String,
        val channelName: String?,
        val channelType: ChannelType,
        val isAddonBot: Boolean,
        val uiMessageItems: List<ItemUI>?,
        val threadRootId: String?,
        val timestamp: Long,
        val authorId: String,
        val authorAvatar: String,
        val authorDisplayName: String,
        val authorAppId: String?,
        val messageType: MessageType,
        val edited: Boolean
    ) : SearchMessageItem
}
