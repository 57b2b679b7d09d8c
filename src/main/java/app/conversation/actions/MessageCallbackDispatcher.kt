package app.conversation.actions

import app.channel.members2.MessageActionListener
import app.emoji.EmojiItem
import app.messages.listeners.CallEvent
import app.richtext.TypedBlock
import app.text.InteractiveItem
import com.alrilia.feature.calls.AlriliaCallsActivity
import com.alrilia.feature.calls.CallIntentData
import androidx.core.os.bundleOf
import com.alrilia.feature.conversation.BaseMessagesFragment
import com.alrilia.feature.conversation.MessageFailedActionsBottomSheetDialogFragment
import com.alrilia.feature.conversation.data.MessageType
import com.alrilia.feature.conversation.data.SourceType
import com.alrilia.feature.home.navigation.NavigationActions
import message.ui.ContentType
import app.channel.createFilePreviewIntentFromUrl
import media.isImage

/**
 * Passes what the user does on a row of the message list to the conversation screen that shows it.
 */
class MessageCallbackDispatcher(private val fragment: BaseMessagesFragment<*>) : MessageActionListener {

    override fun onMessagePinned(uiMessageItem: UiMessageItem) {
        fragment.chatViewModel?.togglePin(uiMessageItem.id, uiMessageItem.channelId, uiMessageItem.pinnedBy != null)
    }

    // A long press on a reaction (the row reports it here with its emoji) shows who reacted; a row
    // without an emoji opens the picker.
    override fun onReactionAdded(uiMessageItem: UiMessageItem, emojiItem: EmojiItem?) {
        if (emojiItem == null) {
            fragment.showEmojiPicker(uiMessageItem.id, uiMessageItem.channelId, showEmojisOnly = true)
        } else {
            fragment.showReactions(uiMessageItem.id)
        }
    }

    override fun onReactionRemoved(uiMessageItem: UiMessageItem, emojiItem: EmojiItem?) {
        emojiItem?.let { fragment.sendEmojiReaction(uiMessageItem.id, it.shortcode, uiMessageItem.channelId) }
    }

    override fun onMessageMenuOpened(uiMessageItem: UiMessageItem) {
        fragment.showMessageActions(uiMessageItem, null)
    }

    override fun onAttachmentAction(event: CallEvent?) {
        val context = fragment.requireContext()
        when (event) {
            is CallEvent.CallAgain, is CallEvent.CallBack ->
                AlriliaCallsActivity.launch(context, CallIntentData.CreateCall(fragment.channelId, null, false))
            is CallEvent.JoinCall ->
                AlriliaCallsActivity.launch(context, CallIntentData.JoinCall(event.item.callId, event.item.type, false))
            // Leaving is done from the call screen itself.
            is CallEvent.LeaveCall, null -> Unit
        }
    }

    override fun onInteractiveBlockAction(messageId: String, actionId: String?, sourceType: SourceType, element: TypedBlock) {
        fragment.handleInteractiveBlock(messageId, actionId, sourceType, element)
    }

    override fun onInteractiveItemClicked(interactiveItem: InteractiveItem) {
        when (interactiveItem.type) {
            InteractiveItem.Type.USER -> fragment.openUserProfile(interactiveItem.id)
            InteractiveItem.Type.USER_GROUP -> fragment.openUserGroup(interactiveItem.id)
            InteractiveItem.Type.CHANNEL -> (fragment.activity as? NavigationActions)?.openChannel(interactiveItem.id)
            InteractiveItem.Type.URL -> fragment.showLinkActions(interactiveItem.id)
            else -> Unit
        }
    }

    override fun onLinkClicked(url: String, type: ContentType) {
        fragment.showLinkActions(url)
    }

    override fun onMediaClicked(url: String, type: ContentType) {
        // An image of the message's attachments opens in the preview by its URL; other media as links.
        if (isImage(type)) fragment.activityLauncher.launch(createFilePreviewIntentFromUrl(fragment.requireContext(), url))
        else fragment.showLinkActions(url)
    }

    // A failed message offers retry, delete and copy in its own sheet; any other message opens the
    // actions sheet with its text.
    override fun onMessageTextChanged(message: UiMessageItem, text: CharSequence) {
        if (message.messageType == MessageType.failed) {
            if (fragment.canPostMessage(ignoreArchived = true)) {
                MessageFailedActionsBottomSheetDialogFragment().apply {
                    arguments = bundleOf("MESSAGE_ID" to message.id, "MESSAGE_TEXT" to text, "CHANNEL_ID" to fragment.channelId)
                    onCopyCallback = { fragment.appendMessageText(it) }
                }.show(fragment.parentFragmentManager, "MessageFailedActionsBottomSheetDialogFragment")
            }
        } else {
            fragment.showMessageActions(message, text)
        }
    }

    override fun onFileClicked(message: UiMessageItem, fileId: String) {
        fragment.openFile(fileId, message.id, message.channelId, false)
    }

    override fun onReplyClicked(message: UiMessageItem) {
        fragment.openThread(message.threadRootId.ifEmpty { message.id }, false)
    }
}
