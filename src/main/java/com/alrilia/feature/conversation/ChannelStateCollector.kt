/*
 * Forwards each pair from canAddMembersAndEditDescription to the fragment's header through one
 * updater created per collect call.
 */
package com.alrilia.feature.conversation

import app.conversation.actions.ConversationViewModel
import kotlinx.coroutines.flow.collectLatest

class ChannelStateCollector(
    private val viewModel: ConversationViewModel,
    private val fragment: ChannelMessagesFragment,
) {
    suspend fun collect() {
        val channelStateUpdater = ChannelStateUpdater(fragment)
        // collectLatest suspends here until the flow ends or the calling coroutine is cancelled.
        viewModel.canAddMembersAndEditDescription.collectLatest { channelStateUpdater.update(it) }
    }
}
