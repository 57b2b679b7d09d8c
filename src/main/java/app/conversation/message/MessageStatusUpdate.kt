package app.conversation.message

import app.conversation.actions.UiMessageItem
import app.ui.hide
import app.ui.show
import com.alrilia.feature.conversation.data.MessageType

/**
 * Click action for a message status. The first matching branch wins: a failed message is retried,
 * a pending message shows the sending label, and otherwise non-ephemeral messages open the
 * long-press action.
 */
class MessageStatusUpdate(private val message: UiMessageItem, private val holder: MessageViewHolder) : () -> Unit {

    override fun invoke() {
        val messageItem = message
        val messageType = messageItem.messageType
        if (messageType == MessageType.failed) {
            holder.listener?.onMessageRetry(messageItem)
        } else if (messageType == MessageType.pending) {
            holder.binding.tvSendingLabel.show()
            holder.binding.tvFailedLabel.hide()
        } else if (!messageItem.isEphemeralMessage) {
            holder.listener?.onMessageLongPress(messageItem)
        }
    }
}
