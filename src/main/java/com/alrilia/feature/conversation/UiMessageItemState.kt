/*
 * Read-only extension properties that give the conversation screens their own names for a
 * UiMessageItem's fields; most pass a field through unchanged, and a few derive a flag from it.
 */
package com.alrilia.feature.conversation

import app.conversation.actions.UiMessageItem
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.MessageType
import message.ui.ItemUI
import message.ui.ThreadRepliesUI

// The names the conversation screens read a message row's state by.

internal val UiMessageItem.text: MessageText get() = messageText
internal val UiMessageItem.type: MessageType get() = messageType
internal val UiMessageItem.threadId: String get() = threadRootId
internal val UiMessageItem.threadSummary: ThreadRepliesUI? get() = threadReplies
internal val UiMessageItem.attachments: List<ItemUI>? get() = uiMessageItems
/**
 * A message counts as pinned when pinnedBy holds anything; who pinned it is not exposed here.
 */
internal val UiMessageItem.isPinned: Boolean get() = pinnedBy != null
internal val UiMessageItem.isDeleted: Boolean get() = deleted
internal val UiMessageItem.isFollowingThread: Boolean get() = isFollowing
/**
 * True when at least one reaction is present; an empty collection reads as false.
 */
internal val UiMessageItem.hasReactions: Boolean get() = reactions.isNotEmpty()
internal val UiMessageItem.createdAt: Long get() = timestamp
internal val UiMessageItem.isOwnMessage: Boolean get() = userIsOwner
/**
 * Either bot flag is enough to mark the message as coming from a bot.
 */
internal val UiMessageItem.isBotMessage: Boolean get() = isFromAlriliaBot || isAddonBot
