/*
 * Forwards each list of typing user names from the view model to renderTypingUsers.
 */
package com.alrilia.feature.conversation

import flows.collectValues
import app.conversation.actions.ConversationViewModel

internal suspend fun ChannelMessagesFragment.collectTypingUsers(viewModel: ConversationViewModel) {
    viewModel.typingUsers.collectValues { typingUsers ->
        renderTypingUsers(typingUsers)
    }
}
