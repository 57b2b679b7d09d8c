/*
 * Shows an AccessForbiddenDialog for the fragment every time the view model's thread header state
 * emits, whatever the emitted value is.
 */
package com.alrilia.feature.conversation

import kotlinx.coroutines.flow.collectLatest
import app.conversation.actions.ConversationViewModel

class AccessErrorCollector(private val viewModel: ConversationViewModel, private val fragment: MessageDetailsFragment) {

    suspend fun collectErrors() {
        viewModel.threadHeaderState.collectLatest {
            AccessForbiddenDialog(fragment).show()
        }
    }
}
