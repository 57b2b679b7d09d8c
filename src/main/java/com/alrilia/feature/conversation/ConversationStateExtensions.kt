package com.alrilia.feature.conversation

import com.alrilia.feature.conversation.data.ConversationItem
import app.channel.members2.MessageListAdapter

/** The screen's list of messages, as the conversation state handlers name it. */
val BaseMessagesFragment<*>.messageAdapter: MessageListAdapter
    get() = messagesAdapter

/**
 * Moves the list's unread marker to [lastReadAt], the conversation's last read mark: the rows after
 * it show as unread.
 */
fun MessageListAdapter.setLastReadAt(lastReadAt: Long) = updateUnreadMarker(lastReadAt) {}

/** The same as [setLastReadAt], for a thread's last read mark. */
fun MessageListAdapter.onLastMarkTimestamp(lastMarkTimestamp: Long) = setLastReadAt(lastMarkTimestamp)

/**
 * A channel reached from the list of all channels, which the user is no member of (the item's
 * isDefault holds the channel's isMember).
 */
val ConversationItem.ChannelItem.isChannelFromAllChannelsList: Boolean
    get() = !isDefault
