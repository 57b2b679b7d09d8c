/*
 * Immutable display state for a thread header: the conversation, the root message, visibility
 * flags for join, start-a-thread, reply count and unread elements, follow state, and two
 * timestamps.
 */
package app.messages2

import com.alrilia.feature.conversation.data.ConversationItem
import app.conversation.actions.UiMessageItem

data class ThreadHeaderItem(
    val conversationItem: ConversationItem,
    val rootMessageItem: UiMessageItem,
    val isThreadStarted: Boolean,
    val showJoin: Boolean,
    val showStartAThread: Boolean,
    val showRepliesCount: Boolean,
    val lastMarkTimestamp: Long,
    val lastReplyTimestamp: Long,
    val isFollowing: Boolean,
    val hasUnreadIndicator: Boolean,
    val startAThreadButtonVisible: Boolean,
)
