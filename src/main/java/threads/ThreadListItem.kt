/*
 * Bundles what one thread row needs: the root message, the reply messages, channel details, status
 * flags for the other party and the viewer's member role.
 */
package threads

import app.conversation.actions.UiMessageItem
import app.entity.MemberRole
import app.channel.update.ChannelType

data class ThreadListItem(
    val rootMessage: UiMessageItem,
    val messages: List<UiMessageItem>,
    val channelId: String,
    val channelName: String,
    val membersCount: Int,
    val isArchived: Boolean,
    val lastMarkTimestamp: Long?,
    val channelType: ChannelType,
    val isGroupChat: Boolean,
    val isOnline: Boolean,
    val isInDnd: Boolean,
    val isAlriliaBot: Boolean,
    val isAddonBot:Boolean,
    val userRole: MemberRole,
    val hasUnreadMessage: Boolean
)
