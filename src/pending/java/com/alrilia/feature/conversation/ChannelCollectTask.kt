/*
 * Pushes suggestion lists into the fragment's message input; run suspends until the flow ends or
 * its coroutine is cancelled.
 */
package com.alrilia.feature.conversation

import app.conversation.actions.SuggestionsViewModel
import kotlinx.coroutines.flow.collectLatest

class ChannelCollectTask(
    private val fragment: BaseMessagesFragment,
    private val suggestionsViewModel: SuggestionsViewModel
) {

    suspend fun run() {
        suggestionsViewModel.suggestions.collectLatest { (items, tag) ->
            items?.let {
                fragment.messageInputView.showSuggestions(it, tag)
            }
        }
    }
}
