/*
 * Renders each threadHeaderItems value from the conversation view model through a single
 * TypingUsersRenderer, which is created anew on every collect call.
 */
package com.alrilia.feature.conversation

import app.conversation.actions.ConversationViewModel
import kotlinx.coroutines.flow.collectLatest

class TypingIndicatorCollector(
    private val viewModel: ConversationViewModel,
    private val fragment: ChannelMessagesFragment,
) {
    suspend fun collect() {
        val typingUsersRenderer = TypingUsersRenderer(fragment)
        viewModel.threadHeaderItems.collectLatest { typingUsersRenderer.render(it) }
    }
}
