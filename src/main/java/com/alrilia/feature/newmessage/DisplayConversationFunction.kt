package com.alrilia.feature.newmessage

import androidx.core.view.isVisible
import com.alrilia.R
import com.alrilia.feature.conversation.data.ConversationItem
import app.ui.hideKeyboard
import com.alrilia.feature.conversation.isChannelFromAllChannelsList
import com.alrilia.feature.conversation.messageAdapter
import com.alrilia.feature.conversation.setLastReadAt

internal class DisplayConversationFunction(
    private val thisFragment: NewMessageFragment,
) {
    /**
     * Applies one conversation state to the fragment's views. It runs again for every emission, so
     * each view's visibility is set on both branches, not only switched on.
     */
    suspend operator fun invoke(item: ConversationItem) {
        // lastReadAt is passed to the adapter only when the item has unread messages. Otherwise
        // the adapter keeps the value it already had.
        if (item.hasUnread) this.thisFragment.messageAdapter.setLastReadAt(item.lastReadAt)

        this.thisFragment.messagesAdapterLazy.item = item
        this.thisFragment.messagesAdapterLazy.detailsVisible = false
        this.thisFragment.messagesAdapterLazy.notifyItemChanged(0)
        // Any unread count turns suppression on. For example, 3 unread gives true and 0 gives
        // false.
        thisFragment.notificationsSuppressed = item.unreadCount > 0

        val isPinned = item.isPinned
        // The caption only applies to channels that are not archived and allow posting
        val isRestored = item is ConversationItem.ChannelItem &&
            !item.isChannelFromAllChannelsList &&
            thisFragment.viewModel.selectedChannelId != null &&
            !item.isArchived &&
            isPinned
        thisFragment.isRestored = isRestored
        if (isRestored) {
            thisFragment.binding.tvChannelCaption.isVisible = true
        } else {
            thisFragment.binding.tvChannelCaption.isVisible = false
        }
        when (item) {
            is ConversationItem.SelfItem -> {
                thisFragment.inputContainer.setVisible(isPinned)
            }

            is ConversationItem.GroupItem -> {
                thisFragment.inputContainer.setVisible(isPinned)
            }

            is ConversationItem.DirectItem -> {
                thisFragment.binding.tvPostingNotAllowed.text =
                    thisFragment.getString(R.string.channel_you_are_viewing_deactivated_channel)
                thisFragment.binding.tvPostingNotAllowed.isVisible = item.isBot
                // Both a bot and a direct conversation whose isPinned is false hide the input. The
                // deactivated notice shows only for bots.
                val hideInputContainer = item.isBot || !isPinned
                thisFragment.inputContainer.setVisible(!hideInputContainer)
            }

            is ConversationItem.ChannelItem -> {
                val isArchived = item.isArchived
                val disabledPosting = isArchived || !isPinned
                // For an archived channel, any active edit is closed first and the message actions
                // sheet, if one is open, is dismissed.
                if (isArchived) {
                    if (thisFragment.hasActiveEdit()) {
                        thisFragment.closeEditMode()
                    }
                    thisFragment.messageActionsSheet?.dismiss()
                }
                thisFragment.binding.tvPostingNotAllowed.isVisible = disabledPosting
                thisFragment.binding.tvPostingNotAllowed.text = thisFragment.getString(
                    if (isArchived) {
                        R.string.channel_you_are_viewing_archived_channel
                    } else {
                        R.string.channel_you_are_not_allowed_to_post_in_this_channel
                    },
                )
                val shouldHideInputContainer = disabledPosting
                thisFragment.inputContainer.setVisible(!shouldHideInputContainer)
                // Focus is cleared and the keyboard hidden so no keyboard stays open for an input
                // that is no longer shown.
                if (shouldHideInputContainer) {
                    thisFragment.binding.etSearch.clearFocus()
                    thisFragment.binding.etSearch.hideKeyboard()
                }
            }
        }
    }
}
