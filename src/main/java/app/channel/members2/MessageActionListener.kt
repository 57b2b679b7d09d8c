/*
 * Contract for the user actions a message row can raise: pinning, reactions, the message menu,
 * attachments, interactive blocks, links, media, files, replies and text edits.
 * MessageActionDelegate implements CallHandler by forwarding into it, supplying the holder's
 * current message wherever a method takes a UiMessageItem.
 */
package app.channel.members2

import app.emoji.EmojiItem
import app.conversation.actions.UiMessageItem
import app.messages.listeners.CallEvent
import app.richtext.TypedBlock
import app.text.InteractiveItem
import com.alrilia.feature.conversation.data.SourceType
import message.ui.ContentType

interface MessageActionListener {
    fun onMessagePinned(uiMessageItem: UiMessageItem)

    /**
     * A null emojiItem reaches here unchanged from the delegate.
     */
    fun onReactionAdded(uiMessageItem: UiMessageItem, emojiItem: EmojiItem?)

    fun onReactionRemoved(uiMessageItem: UiMessageItem, emojiItem: EmojiItem?)

    fun onMessageMenuOpened(uiMessageItem: UiMessageItem)

    fun onAttachmentAction(event: CallEvent?)

    fun onInteractiveBlockAction(messageId: String, actionId: String?, sourceType: SourceType, element: TypedBlock)

    fun onInteractiveItemClicked(interactiveItem: InteractiveItem)

    fun onLinkClicked(url: String, type: ContentType)

    fun onMediaClicked(url: String, type: ContentType)

    fun onMessageTextChanged(message: UiMessageItem, text: CharSequence)

    fun onFileClicked(message: UiMessageItem, fileId: String)

    fun onReplyClicked(message: UiMessageItem)
}
