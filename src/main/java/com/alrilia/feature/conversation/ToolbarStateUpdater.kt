/*
 * Applies one thread header item to the message details screen. It rebinds the adapters, stores
 * the item as the input state, sets the toolbar title and subtitle by conversation kind, and
 * decides whether the message input or one of three notices is shown. All work goes through the
 * fragment's members and view binding. The item's flags also consume the fragment's pending
 * reply-in-thread state.
 */
package com.alrilia.feature.conversation

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.alrilia.R
import com.alrilia.feature.conversation.data.ConversationItem
import app.conversation.messages.ConversationItemClickListener
import app.conversation.actions.MessageCallbackDispatcher
import app.messages2.ThreadHeaderItem
import app.ui.hide
import app.ui.show

class ToolbarStateUpdater(private val fragment: MessageDetailsFragment) {

    suspend fun update(item: ThreadHeaderItem) {
        fragment.apply {
            // A new dispatcher is built on every update and replaces whatever callbacks the
            // message adapter held.
            messageAdapter.actionCallbacks = MessageCallbackDispatcher(this)
            headerAdapter.apply {
                this.item = item
                // After the item is swapped, only row 0 is refreshed, so the header redraws
                // without rebinding the rest of the list.
                notifyItemChanged(0)
            }
            inputState = item
            val lastMarkTimestamp = item.lastMarkTimestamp
            // The mark is passed on only when a reply is newer than it and it is positive. For
            // example, reply 200 and mark 150 pass, while mark 0 is treated as no mark.
            if (item.lastReplyTimestamp > lastMarkTimestamp && lastMarkTimestamp > 0L) {
                messageAdapter.onLastMarkTimestamp(lastMarkTimestamp)
            }
            with(binding) {
                // If the fragment has no context, getString is not called and the title is set to
                // null.
                tvToolbarTitle.text =
                    if (item.isThreadStarted || item.rootMessageItem.threadRootId != null) {
                        context?.getString(R.string.thread)
                    } else {
                        context?.getString(R.string.message)
                    }

                val conversationItem = item.conversationItem
                topAppBar.setOnClickListener(
                    ConversationItemClickListener(this@apply, conversationItem),
                )

                val subtitleChannel = tvToolbarSubtitleChannel
                val subtitleIcon = ivToolbarSubtitleIcon
                val subtitle = tvToolbarSubtitleMessageIn
                // Group, self and direct conversations hide the channel name and icon and use the
                // hyperlink colour. A channel shows its name with a tag icon if public, otherwise
                // a lock.
                when (conversationItem) {
                    is ConversationItem.GroupItem -> {
                        subtitleChannel.hide()
                        subtitleIcon.hide()
                        subtitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColorHyperlink))
                        subtitle.text = getString(R.string.message_details_toolbar_subtitle_group_message)
                    }
                    is ConversationItem.SelfItem, is ConversationItem.DirectItem -> {
                        subtitleChannel.hide()
                        subtitleIcon.hide()
                        subtitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColorHyperlink))
                        subtitle.text = getString(R.string.thread_header_location_direct_message)
                    }
                    is ConversationItem.ChannelItem -> {
                        subtitle.text = getString(R.string.thread_header_location_channel)
                        subtitleChannel.text = conversationItem.name
                        subtitleIcon.setImageResource(if (conversationItem.isPublic) R.drawable.ic_tag else R.drawable.ic_lock)
                        subtitle.show()
                        subtitleChannel.show()
                        subtitleIcon.show()
                    }
                }

                when {
                    // The first matching branch wins. A starred channel shows the archived notice,
                    // and a deleted direct conversation shows the deactivated notice; both hide
                    // the input.
                    conversationItem is ConversationItem.ChannelItem && conversationItem.isStarred -> {
                        messageInputContainer.setVisible(false)

                        tvArchivedChannel.show()
                        tvDeactivatedChannel.hide()
                        tvPostingNotAllowed.hide()
                    }
                    conversationItem is ConversationItem.DirectItem && conversationItem.isDeleted -> {
                        messageInputContainer.setVisible(false)

                        tvArchivedChannel.hide()
                        tvDeactivatedChannel.show()
                        tvPostingNotAllowed.hide()
                    }
                    // Here every notice is hidden. The input is shown and focused only when
                    // showJoin is set; otherwise its visibility is left as it was.
                    conversationItem.hasUnread || conversationItem.isHidden -> {
                        if (item.showJoin) {
                            messageInputContainer.setVisible(true)

                            messageInputContainer.binding.metInputField.requestFocus()

                            if (conversationItem.hasUnread) {
                                showAlsoSendHint(item)
                            }
                        }

                        tvArchivedChannel.hide()
                        tvDeactivatedChannel.hide()
                        tvPostingNotAllowed.hide()
                    }
                    else -> {
                        // Every remaining conversation hides the input and shows the
                        // posting-not-allowed notice.
                        messageInputContainer.setVisible(false)

                        tvArchivedChannel.hide()
                        tvDeactivatedChannel.hide()
                        tvPostingNotAllowed.show()
                    }
                }

                // The join button follows showStartAThread, not showJoin.
                btnJoinChannel.isVisible = item.showStartAThread

                // When starting a thread is not offered, each pending flag is cleared once.
                // replyInThread expands the thread in the view model, and isReplyInThreadActive
                // refocuses the input field.
                if (item.showStartAThread == false) {
                    if (replyInThread) {
                        replyInThread = false

                        // If viewModel is null, the expansion is skipped, but the flag is still
                        // cleared.
                        viewModel?.let { vm -> vm.threadExpanded.value = true }
                    }

                    if (isReplyInThreadActive) {
                        isReplyInThreadActive = false

                        binding.containerMessageInput.binding.metInputField.setFocusInput()
                    }
                }

                if (item.showJoin == false) {
                    // Reading value creates the lazy scroll anchor if it does not exist yet.
                    scrollAnchorLazy.value.shouldTranslate = false
                }

            }
        }
    }
}
