/*
 * Streams paged messages for the fragment's channel and root message into the adapter, and
 * collectLatest cancels the previous submission whenever a new snapshot arrives.
 */
package com.alrilia.feature.conversation

import kotlinx.coroutines.flow.collectLatest

class ChannelFlowCollector(private val viewModel: MessageListViewModel, private val fragment : MessageDetailsFragment) {

    suspend fun collectEvents(){
        // Both ids are read once, so changes on the fragment apply only after collection restarts.
        val channelId = fragment.channelId
        val messageId = fragment.rootMessageId

        // The third parameter keeps its default value.
        viewModel.observeUserClicks(
            channelId,
            messageId,
        ).collectLatest { value ->
            ChannelEventHandler(fragment).handle(value)
        }
    }

}
