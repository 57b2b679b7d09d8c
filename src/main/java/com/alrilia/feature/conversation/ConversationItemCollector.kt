/*
 * Collects the view model's conversation flow and binds each received item to the screen through
 * bindConversationItem.
 */
package com.alrilia.feature.conversation

import flows.collectValues
import app.conversation.actions.ConversationViewModel

internal suspend fun ChannelMessagesFragment.collectConversationItems(viewModel: ConversationViewModel) {
    viewModel.conversation.collectValues { conversationItem ->
        bindConversationItem(conversationItem)
    }
}
