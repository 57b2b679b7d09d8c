/*
 * Passes each pair emitted by canAddMembersAndEditDescription to updateViewModelState, which hands
 * it to the header adapter.
 */
package com.alrilia.feature.conversation

import flows.collectValues
import app.conversation.actions.ConversationViewModel

internal suspend fun ChannelMessagesFragment.collectViewModelState(viewModel: ConversationViewModel) {
    viewModel.canAddMembersAndEditDescription.collectValues { viewModelState ->
        updateViewModelState(viewModelState)
    }
}
