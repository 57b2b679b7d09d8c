/*
 * Bundles a conversation and its thread's root message with flags that choose which header parts
 * show, plus the last mark and last reply timestamps.
 */
package app.conversation

import app.conversation.actions.UiMessageItem
import com.alrilia.feature.conversation.data.ConversationItem

data class ThreadHeaderItem(
    val conversationItem: ConversationItem,
    val rootMessageItem: UiMessageItem,
    val isThreadStarted: Boolean,
    val showJoin: Boolean,
    val showStartAThread: Boolean,
    val showRepliesCount: Boolean,
    val lastMarkTimestamp: Long,
    val lastReplyTimestamp: Long
)
