/*
 * Hands each view model event to one toast handler, and a newer event cancels any handling still
 * suspended.
 */
package com.alrilia.feature.conversation

import kotlinx.coroutines.flow.collectLatest

class ActionResultCollector(
    private val viewModel: MessagesViewModel,
    private val fragment: ChannelMessagesFragment,
) {
    suspend fun collect() {
        val actionResultToastHandler = ActionResultToastHandler(fragment)
        viewModel.events.collectLatest { actionResultToastHandler.handle(it) }
    }
}
