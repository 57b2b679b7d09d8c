/*
 * Hands one outcome to the view model's mutableEvents through its suspending send.
 */
package com.alrilia.feature.conversation

internal suspend fun sendEvent(viewModel: MessagesViewModel, event: MessagesViewModel.MessagesViewModelOutcome) {
    viewModel.mutableEvents.send(event)
}
