/*
 * Requests the fragment's channel messages from the view model and hands each emitted load event
 * to the messages adapter until the flow ends.
 */
package com.alrilia.feature.conversation

import kotlinx.coroutines.flow.collectLatest

class InitialRefreshLauncher(
    private val viewModel: MessagesViewModel,
    private val fragment: ChannelMessagesFragment,
) {
    suspend fun launch() {
        with(fragment) {
            val channelId = getChannelId()
            // An absent SHOULD_REFRESH_INITIALLY argument yields true.
            val refresh = requireArguments().getBoolean("SHOULD_REFRESH_INITIALLY", true)
            val channelLoadEventHandler = ChannelLoadEventHandler(fragment)
            viewModel.getMessages(channelId, refresh = refresh).collectLatest {
                channelLoadEventHandler.handle(it)
            }
        }
    }
}
