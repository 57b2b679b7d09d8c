/*
 * Callback set for a thread header row, overlapping MessageActionListener and adding user
 * mentions, search queries, deletion and pinned-state changes. ThreadReplyViewHolder routes its
 * CallHandler events here, always naming the thread's root message as the UiMessageItem.
 */
package app.channel.members2

import app.emoji.EmojiItem
import app.conversation.actions.UiMessageItem
import app.richtext.TypedBlock
import app.text.InteractiveItem
import com.alrilia.feature.conversation.data.SourceType
import message.ui.ContentType

interface MessageCallbacks {
    fun onLinkClicked(url: String, type: ContentType)
    fun onMediaClicked(url: String, type: ContentType)
    /**
     * actionType may be null; ThreadReplyViewHolder forwards the handler's value argument into it
     * unchanged.
     */
    fun onInteractiveBlockAction(
        messageId: String, actionType: String?, sourceType: SourceType, element: TypedBlock
    )

    fun onInteractiveItemClicked(interactiveItem: InteractiveItem)
    fun onReactionAdded(message: UiMessageItem, emojiItem: EmojiItem?)
    fun onReactionRemoved(message: UiMessageItem, emojiItem: EmojiItem?)
    fun onFileClicked(message: UiMessageItem, fileId: String)
    fun onReplyClicked(message: UiMessageItem)
    fun onMessagePinnedState(message: UiMessageItem)
    fun onMessageMenuOpened(message: UiMessageItem)
    fun onUserMentionClicked(userId: String)
    fun onMessageTextChanged(message: UiMessageItem, text: CharSequence)
    fun onSearchQuery(query: CharSequence)
    fun onMessageDeleted(message: UiMessageItem)
}
