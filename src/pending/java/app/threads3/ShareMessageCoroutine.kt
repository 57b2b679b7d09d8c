/*
 * Looks up a thread message and builds MessageToShareData from it or from its selected item. The
 * result is sent on scrollEvents together with the source channel's admin flag. A missing message
 * is logged and reported as Failure.BadRequest instead.
 */
package app.threads3

import app.calls.scope.u0_2
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.ConversationItem
import logging.Logger
import app.conversation.share.MessageToShareData

suspend fun ThreadsViewModel.shareMessage(messageId: String, fromChannelId: String) {
    val message = threadsRepository.findThread(messageId, messageTextFormatter)
    if (message == null) {
        Logger.d("Thread message not found.")
        postFailure(Failure.BadRequest)
        return
    }
    val item = getConversationItem(fromChannelId)
    // An unknown channel gives an empty name and isAdmin false, and only public channel items can
    // carry admin rights.
    val name = item?.itemName.orEmpty()
    val isAdmin = (item as? ConversationItem.PublicChannelItem)?.isAdmin ?: false
    val selectedItem = message.findSelectedItem()
    // The message itself is shared when its text is non-empty or nothing is selected, and that
    // branch always sets forwarded to false. The item branch copies isForwarded and turns null
    // sender fields into empty strings.
    val forwardData = when {
        // A message without own text shares its selected item instead
        message.messageText.isEmpty() && selectedItem != null -> MessageToShareData(
            selectedItem.id,
            selectedItem.senderId.orEmpty(),
            selectedItem.senderName.orEmpty(),
            selectedItem.senderAvatarUrl.orEmpty(),
            fromChannelId,
            name,
            selectedItem.formattedTime,
            selectedItem.messageText,
            selectedItem.fileItems,
            selectedItem.isAddonBot,
            selectedItem.isForwarded,
        )
        else -> MessageToShareData(
            message.id,
            message.senderId,
            message.senderName,
            message.senderAvatarUrl,
            fromChannelId,
            name,
            u0_2.J(message.timestamp, workspaceTimezone),
            message.messageText,
            message.getFileItems(),
            message.isAddonBot,
            false,
        )
    }
    scrollEvents.send(forwardData to isAdmin)
}
