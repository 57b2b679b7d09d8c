package com.alrilia.feature.conversation.data

/*
 * What the message screens ask of a conversation. create() keeps the channel's flags in the row
 * fields: isPinned holds isPostingAllowed, isHidden holds allowThreads, a channel's isDefault holds
 * isMember, its isArchived holds isMain and its isStarred holds isArchived, and a direct
 * conversation's isBot holds whether the other user is deactivated.
 */

/** Whether the user may post in the conversation. */
val ConversationItem.canPostInChannel: Boolean
    get() = isPinned

/** Whether the conversation allows replies in threads. */
val ConversationItem.canPostThread: Boolean
    get() = isHidden

/** Whether the user has joined the channel. */
val ConversationItem.ChannelItem.isMember: Boolean
    get() = isDefault

/** Whether the other user of the direct conversation is deactivated. */
val ConversationItem.DirectItem.isDeactivated: Boolean
    get() = isBot
