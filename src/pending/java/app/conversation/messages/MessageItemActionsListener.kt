/*
 * Maps message-list callbacks onto actions of the messages fragment: profiles, channels, groups,
 * links, previews, threads, pickers, call screens and the failed-message sheet. It holds no state
 * of its own. It reads channel ids, view models and launchers from the fragment on each call. The
 * fragment must therefore be attached when these callbacks fire, since several of them call
 * requireContext or requireActivity.
 */
package app.conversation.messages

import app.conversation.actions.UiMessageItem

import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding
import app.channels.createFileUrlPreviewIntent
import app.channels.createFragmentMessagePreviewIntent
import app.channels.openUrlInBrowser
import app.conversation.MarkMessageAsPendingUseCase
import app.conversation.message.MessageActionListener
import app.emoji.picker.EmojiItem
import app.conversation.SharedMessageItem
import message.ui.ContentType
import app.richtext2.MentionResult
import app.richtext2.MentionResult.MentionType
import app.ui.ImageTransition
import app.ui.hideKeyboard
import call.queue.QueueEvent
import com.alrilia.feature.calls.CallIntentData
import com.alrilia.feature.calls.AlriliaCallsActivity
import com.alrilia.feature.conversation.BaseMessagesFragment
import com.alrilia.feature.conversation.MessageFailedActionsBottomSheetDialogFragment
import com.alrilia.feature.conversation.data.MessageType

class MessageItemActionsListener(private val fragment: BaseMessagesFragment<ViewBinding>) : MessageActionListener {
    override fun onInteractiveItemClick(interactiveItem: MentionResult) {
        // UNKNOWN and BROADCAST mentions are ignored. Each other type passes the mention id to its
        // own fragment handler.
        when (interactiveItem.type) {
            MentionType.USER -> fragment.openUserProfile(interactiveItem.id)
            MentionType.CHANNEL -> fragment.openChannel(interactiveItem.id)
            MentionType.USER_GROUP -> fragment.openUserGroup(interactiveItem.id)
            MentionType.URL -> fragment.showLinkActions(interactiveItem.id)
            MentionType.UNKNOWN,
            MentionType.BROADCAST -> Unit
        }
    }

    override fun onUrlClick(url: String, type: ContentType) {
        // Images open in the in-app file viewer with transition options from the activity. Any
        // other content type goes to the browser.
        if (type == ContentType.IMAGE) {
            fragment.fileViewerLauncher.launch(
                createFileUrlPreviewIntent(fragment.requireContext(), url),
                ImageTransition.optionsFor(fragment.requireActivity())
            )
        } else {
            openUrlInBrowser(fragment, url)
        }
    }

    override fun onMentionClick(sharedMessage: SharedMessageItem) {
        // Opens the shared message's preview through the same launcher used for files, with no
        // transition options.
        fragment.fileViewerLauncher.launch(
            createFragmentMessagePreviewIntent(
                fragment,
                sharedMessage.messageId,
                sharedMessage.channelId,
                sharedMessage.workspaceId
            ),
            null
        )
    }

    override fun onReactionAdd(message: UiMessageItem, emoji: EmojiItem) {
        fragment.showReactionPicker(message)
    }

    override fun onReactionRemove(message: UiMessageItem, emoji: EmojiItem) {
        fragment.addReaction(message.messageId, emoji.code, fragment.getChannelId())
    }

    override fun onThreadClick(message: UiMessageItem) {
        fragment.showEmojiPicker(message.messageId, channelId = fragment.getChannelId())
    }

    override fun onTextEdit(message: UiMessageItem, sequence: CharSequence) {
        // Failed messages get the action sheet instead of an edit. The sheet only opens when the
        // fragment allows actions, and it is not opened again while one is still visible.
        when (message.messageType) {
            MessageType.failed -> {
                if (fragment.isActionAllowed()) {
                    // The keyboard is hidden before the visibility check, so it is hidden even
                    // when no new sheet opens.
                    fragment.view?.let { hideKeyboard(it) }
                    if (fragment.actionsSheet?.isVisible == true) return
                    val channelId = fragment.getChannelId()
                    val bundle = bundleOf(
                        "MESSAGE_ID" to message.messageId,
                        "MESSAGE_TEXT" to sequence,
                        "CHANNEL_ID" to channelId
                    )
                    MessageFailedActionsBottomSheetDialogFragment().apply {
                        arguments = bundle
                        onCopyCallback = TextChangeHandler(fragment)
                    }.also {
                        // Kept on the fragment so the visibility check above can find it on a
                        // later call.
                        fragment.actionsSheet = it
                    }.show(
                        fragment.parentFragmentManager,
                        "MessageFailedActionsBottomSheetDialogFragment"
                    )
                }
            }
            else -> fragment.editMessage(message, sequence)
        }
    }

    override fun onMessageRetry(messageItem: UiMessageItem) {
        fragment.openUserProfile(messageItem.authorId)
    }

    override fun onPollVote(event: QueueEvent) {
        when {
            // Call-again and call-back both start a new call in the current channel. Joining uses
            // the event's call id and type. Leaving goes through the chat view model and is
            // skipped when that view model is null.
            event is QueueEvent.CallAgain ||
                event is QueueEvent.CallBack -> AlriliaCallsActivity.CallLauncher.launch(
                fragment.requireContext(),
                CallIntentData.CreateCall2(fragment.getChannelId(), null, false)
            )
            event is QueueEvent.JoinCall -> AlriliaCallsActivity.CallLauncher.launch(
                fragment.requireContext(),
                CallIntentData.JoinCall(
                    event.item.callId,
                    event.item.type,
                    false
                )
            )
            event is QueueEvent.LeaveCall ->
                fragment.chatViewModel?.leaveCall(event.item.callId, event.item.type)
            else -> {}
        }
    }

    override fun onMessageLongPress(messageItem: UiMessageItem) {
        when (messageItem.messageType) {
            // A failed message is marked pending only when actions are allowed and both the draft
            // view model and its channel id are present. Otherwise the press does nothing.
            MessageType.failed -> {
                if (fragment.isActionAllowed()) {
                    val draftViewModel = fragment.draftViewModel
                    if (draftViewModel != null) {
                        val channelId = draftViewModel.channelId
                        if (channelId != null) {
                            draftViewModel.markMessageAsPendingUseCase(
                                MarkMessageAsPendingUseCase.Params(channelId, messageItem.messageId)
                            )
                        }
                    }
                }
            }
            MessageType.text,
            MessageType.incoming_webhook -> {
                // Text and webhook messages open a thread when they already have thread info or
                // when the current item is editable.
                if (messageItem.threadInfoItem != null || fragment.canEditCurrentItem()) {
                    // An empty thread root falls back to the message itself. For example, root ""
                    // with id "m1" opens thread "m1".
                    val rootId = messageItem.threadRootId.ifEmpty { null } ?: messageItem.messageId
                    fragment.openMessageThread(rootId, false)
                }
            }
            else -> Unit
        }
    }

    override fun onEmojiSelect(message: UiMessageItem, fileId: String) {
        fragment.openFileViewer(fileId, message.messageId, fragment.getChannelId(), false)
    }
}
