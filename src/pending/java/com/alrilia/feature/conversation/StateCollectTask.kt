/*
 * Routes formatted edit events from the message composer to the fragment; when messageComposer is
 * null, run returns at once.
 */
package com.alrilia.feature.conversation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class StateCollectTask(private val fragment: BaseMessagesFragment) {

    suspend fun run() {
        fragment.messageComposer?.formattedEditText?.collectLatest {
            when (it) {
                is MessagesViewModel.ViewEvent.EditMessageFormattedEvent ->
                    fragment.editMessage(it.messageId, it.spannableEditText)
                else -> {}
            }
            // Each event, whether handled or ignored, is marked shown in the composer's own scope
            // so that a newer event cannot cancel that call, but only while the composer is still
            // present.
            fragment.messageComposer?.let { viewModel ->
                viewModel.viewModelScope.launch { viewModel.uiEventShown() }
            }
        }
    }
}
