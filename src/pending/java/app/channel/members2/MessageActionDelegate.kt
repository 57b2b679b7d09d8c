/*
 * Adapter from CallHandler view events to the holder's MessageActionListener; every call is
 * dropped silently while holder.callbacks is null.
 */
package app.channel.members2

import app.emoji.EmojiItem
import app.messages.listeners.CallEvent
import app.messages.listeners.CallHandler
import app.richtext.TypedBlock
import app.text.InteractiveItem
import com.alrilia.feature.conversation.FileItem
import com.alrilia.feature.conversation.data.SourceType
import message.ui.ContentType

/**
 * Forwards the CallHandler view callbacks to the holder's MessageActionListener,
 * passing the holder's current message where the listener needs it.
 */
class MessageActionDelegate(
    val holder: MessageViewHolder
) : CallHandler {
    /**
     * Reports a text change to empty text for the current message.
     */
    override fun onCallsCleared() {
        holder.callbacks?.onMessageTextChanged(holder.currentMessage, "")
    }

    override fun onCallStarted(url: String, type: ContentType) {
        holder.callbacks?.onLinkClicked(url, type)
    }

    override fun onCallEnded(url: String, type: ContentType) {
        holder.callbacks?.onMediaClicked(url, type)
    }

    override fun onCallUpdated(interactiveItem: InteractiveItem) {
        holder.callbacks?.onInteractiveItemClicked(interactiveItem)
    }

    /**
     * Arguments pass through unchanged; value becomes the listener's actionId.
     */
    override fun onCallRequested(
        messageId: String, value: String?, sourceType: SourceType, element: TypedBlock
    ) {
        holder.callbacks?.onInteractiveBlockAction(messageId, value, sourceType, element)
    }

    override fun onEvent(event: CallEvent?) {
        holder.callbacks?.onAttachmentAction(event)
    }

    /**
     * Only the file's id is passed on, together with the holder's current message.
     */
    override fun onFileShared(fileItem: FileItem) {
        holder.callbacks?.onFileClicked(holder.currentMessage, fileItem.id)
    }

    /**
     * Routes to onReactionRemoved, whereas ThreadReplyViewHolder maps this same event to a
     * reaction being added.
     */
    override fun onMessageReceived(emoji: EmojiItem?) {
        holder.callbacks?.onReactionRemoved(holder.currentMessage, emoji)
    }

    /**
     * A cancel is reported as a reply click on the current message.
     */
    override fun onCallCancelled() {
        holder.callbacks?.onReplyClicked(holder.currentMessage)
    }

    /**
     * Routes to onReactionAdded with the holder's current message.
     */
    override fun onMessageUpdated(emoji: EmojiItem?) {
        holder.callbacks?.onReactionAdded(holder.currentMessage, emoji)
    }
}
