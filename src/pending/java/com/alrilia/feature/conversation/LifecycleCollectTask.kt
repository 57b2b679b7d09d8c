/*
 * Applies meeting-link state to the messages fragment while its view is resumed: it inserts a
 * non-empty link, shows any error as a toast, then marks the state as shown.
 */
package com.alrilia.feature.conversation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.auth.showToast
import app.conversation.actions.AddMeetingLinkViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LifecycleCollectTask(
    private val fragment: BaseMessagesFragment,
    private val addMeetingLinkViewModel: AddMeetingLinkViewModel
) {

    suspend fun run() {
        // Collects only while the view is at least RESUMED and restarts on each resume; run
        // returns once the view lifecycle is destroyed or the caller is cancelled.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            addMeetingLinkViewModel.uiState.collectLatest {
                it?.let { state ->
                    if (state.meetingLink.isNotEmpty()) {
                        fragment.messageInputView.insertText(state.meetingLink)
                    }

                    state.errorMessage?.let { message ->
                        fragment.showToast(message)
                    }

                    fragment.mediaViewModel?.let { viewModel ->
                        viewModel.viewModelScope.launch {
                            viewModel.addMeetingLinkUiStateShown()
                        }
                    }
                }
            }
        }
    }
}
