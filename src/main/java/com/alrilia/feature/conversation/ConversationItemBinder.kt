/*
 * Brings the channel messages header, banners, message input and call buttons in line with one
 * conversation item. After storing the item, one branch per ConversationItem kind sets the views,
 * then the header adapter gets the item and redraws its first row. Banners set in only one branch,
 * such as deactivated or archived, keep whatever an earlier call left.
 */
package com.alrilia.feature.conversation

import androidx.core.view.isVisible
import com.alrilia.R
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.feature.conversation.data.ConversationItem
import com.alrilia.databinding.FragmentChannelMessagesBinding
import avatar.presence.AvatarPresenceStatus
import text.PresenceIcons
import app.ui.hide

/**
 * Stored first so that other extensions, such as renderTypingUsers, see the kind of the current
 * item.
 */
internal fun ChannelMessagesFragment.bindConversationItem(conversationItem: ConversationItem) {
    this.conversationItem = conversationItem
    // The adapter only learns the last read time when there are unread messages; otherwise it
    // keeps its previous value.
    if (conversationItem.hasUnread) {
        messagesAdapter.setLastReadAt(conversationItem.lastReadAt)
    }

    val binding = binding as FragmentChannelMessagesBinding
    // Hidden for every kind; only the channel branch can show it again.
    binding.btnJoinChannel.hide()
    with(binding) {
        tvChannelName.text = conversationItem.name
        // Default for all kinds; the channel branch replaces it with a condition that also
        // requires a default channel.
        tvPostingNotAllowed.isVisible = !conversationItem.isPinned
    }

    val isPinned = conversationItem.isPinned

    when (conversationItem) {
        is ConversationItem.SelfItem -> {
            binding.ivChannelType.isVisible = false
            with (binding.vAvatar) {
                setAvatar(AvatarArgument.ImageUrl(conversationItem.displayName))
                // Suspended and deleted are passed as false here, so only role, online and
                // do-not-disturb shape the self presence.
                setPresenceStatus(
                    AvatarPresenceStatus(
                        PresenceIcons.getPresenceStatus(
                            conversationItem.userRole,
                            conversationItem.isOnline,
                            conversationItem.isDoNotDisturb,
                            false,
                            false
                        )
                    )
                )
                isVisible = true
            }
            binding.tvSubtitle.text = getString(R.string.view_details)
            findMessageInputContainer().setVisible(isPinned)
            updateCallButtons(false, false)
        }

        is ConversationItem.DirectItem -> {
            binding.ivChannelType.isVisible = false
            binding.vAvatar.isVisible = true
            binding.vAvatar.setAvatar(AvatarArgument.ImageUrl(conversationItem.displayName))
            binding.vAvatar.setPresenceStatus(
                AvatarPresenceStatus(
                    PresenceIcons.getPresenceStatus(
                        conversationItem.userRole,
                        conversationItem.isOnline,
                        conversationItem.isDoNotDisturb,
                        conversationItem.isSuspended,
                        conversationItem.isDeleted
                    )
                )
            )
            binding.tvSubtitle.text = getString(R.string.view_details)
            binding.tvDeactivatedChannel.isVisible = conversationItem.isBot
            // Example: a bot that is neither suspended nor deleted gets visible but disabled call
            // buttons and no message input.
            findMessageInputContainer().setVisible(!conversationItem.isBot && isPinned)
            // The call buttons are hidden when the other user is a bot.
            updateCallButtons(
                isEnabled = !conversationItem.isBot && isPinned,
                isVisible = !(conversationItem.isSuspended || conversationItem.isDeleted)
            )
        }

        is ConversationItem.ChannelItem -> {
            binding.vAvatar.isVisible = false
            // A starred channel hides the message input below, so an open edit is closed and the
            // actions sheet dismissed first.
            if (conversationItem.isStarred) {
                if (hasActiveEdit()) {
                    closeEditMode()
                }
                messageActionsSheet?.dismiss()
            }
            // Example: isPinned false and isDefault false hides the label that the shared default
            // above showed.
            binding.tvPostingNotAllowed.isVisible = !isPinned && conversationItem.isDefault
            PresenceIcons.setTagOrLockIcon(binding.ivChannelType, conversationItem.isPublic)
            binding.ivChannelType.isVisible = true
            // memberCount picks the plural form and also fills in the number, so 1 selects the
            // singular text.
            binding.tvSubtitle.text = requireContext().resources.getQuantityString(R.plurals.channel_member_count, conversationItem.memberCount, conversationItem.memberCount)
            binding.btnJoinChannel.isVisible = !conversationItem.isDefault && !conversationItem.isStarred
            binding.tvArchivedChannel.isVisible = conversationItem.isStarred
            // Input needs a pinned, default, non-starred channel; calls need the same plus
            // GROUP_CALLS in the workspace features, and stay visible either way.
            findMessageInputContainer().setVisible(isPinned && !conversationItem.isStarred && conversationItem.isDefault)
            updateCallButtons(
                isEnabled = conversationItem.isDefault && !conversationItem.isStarred && isPinned &&
                    workspaceContext.features.contains("GROUP_CALLS"),
                isVisible = true
            )
        }

        is ConversationItem.GroupItem -> {
            binding.ivChannelType.isVisible = false
            binding.vAvatar.isVisible = false
            binding.tvSubtitle.text = requireContext().resources.getQuantityString(R.plurals.channel_member_count, conversationItem.memberCount, conversationItem.memberCount)
            findMessageInputContainer().setVisible(isPinned)
            // Groups show neither avatar nor channel icon; calls are always visible but enabled
            // only when pinned and GROUP_CALLS is present.
            updateCallButtons(isEnabled = isPinned && workspaceContext.features.contains("GROUP_CALLS"), isVisible = true)
        }
    }

    headerAdapter.apply {
        item = conversationItem
        notifyItemChanged(0)
    }
}
