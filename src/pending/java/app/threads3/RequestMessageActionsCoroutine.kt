/*
 * Turns a UI message and its channel into an ActionableMessageVariant that states which actions
 * apply, then sends it on errorEvents. The channel's type and flags and the message's type, thread
 * and deletion state decide each permission. Nothing is sent if the channel is not found.
 */
package app.threads3

import app.conversation.actions.ActionableMessageVariant
import app.conversation.messages.MessageData
import app.conversation.actions.UiMessageItem
import com.alrilia.feature.conversation.data.ConversationItem
import com.alrilia.feature.conversation.data.MessageType
import message.ui.MessageRemindersUI

suspend fun ThreadsViewModel.requestMessageActions(message: UiMessageItem, text: CharSequence) {
    val item = getConversationItem(message.channelId) ?: return
    // Forwarding is refused only for public channel items.
    val allowForward = item !is ConversationItem.PublicChannelItem
    val allowReport = item.isFavorite || item.hasUnread
    val isReply = message.threadRootId.isBlank().not()
    // Replies are offered only on thread roots (blank threadRootId), and only if the message
    // already has thread info or the channel is favorite or unread; a reply inside a thread always
    // gets false.
    val allowReply = isReply.not() && (message.threadInfoItem != null || allowReport)
    val allowChangeNotifications = item is ConversationItem.DirectChannelItem && item.isVerified
    val messageType = message.messageType
    // Wrapping needs an undeleted text or incoming_webhook message.
    val isSimpleMessage = setOf(MessageType.incoming_webhook, MessageType.text).contains(messageType) && message.deleted.not()
    // replyCount is the list size of the first MessageRemindersUI entry, or null when there is
    // none or uiMessageItems is null.
    val msgState = MessageData(
        id = message.id,
        channelId = message.channelId,
        rawMessageText = message.messageText,
        isPinned = message.pinnedBy != null,
        isLatered = message.isSaved(),
        isFollowing = message.isFollowing,
        threadRootId = message.threadRootId,
        isMessageWithThread = message.threadInfoItem != null,
        isLoadingFileExist = message.getFileItems().any { it.isUploading() },
        isOwner = message.userIsOwner,
        isAlriliaBotMessage = message.isFromAlriliaBot,
        isAddonBotMessage = message.isAddonBot,
        isAllowedToBeCopied = messageType == MessageType.text || messageType == MessageType.pending || messageType == MessageType.failed,
        isNotActionableMessage = messageType.isSystemMessage(),
        messageTime = message.timestamp,
        replyCount = message.uiMessageItems?.filterIsInstance<MessageRemindersUI>()?.firstOrNull()?.list?.size,
        isAllowedToBeWrapped = isSimpleMessage,
        isUrlAttached = false,
        isReminder = false,
        isDeletedMessage = message.deleted,
        isAppIntegration = false,
        isMessageWithLinks = false,
    )
    // This local shadows the message parameter, so msgState has to be built before this point.
    val message = ActionableMessageVariant(
        text = text,
        isForwardAllowed = allowForward,
        isReplyAllowed = allowReply,
        isChangeNotificationAllowed = allowChangeNotifications,
        messageState = msgState,
        isStarredChannel = item.isFavorite,
        isSelfChannel = item is ConversationItem.SelfChannelItem,
    )
    errorEvents.send(message)
}
