package com.alrilia.feature.home.search.filters

import com.alrilia.core.platform.conversation_flexbox.ConversationItem2

/** The id of the user, channel or group the chip stands for. */
internal val ConversationItem2.id: String
    get() = when (this) {
        is ConversationItem2.UserItem -> id
        is ConversationItem2.ChannelItem -> id
        is ConversationItem2.GroupItem -> id
    }
