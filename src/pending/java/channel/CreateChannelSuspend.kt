/*
 * Creates a channel in the current workspace through the view model's repository. On success it
 * logs an analytics event and emits the new channel id to channelEvents. On failure it passes the
 * error to postFailure.
 */
package channel

import app.feature.handlers.Either

class CreateChannelSuspend(
    private val viewModel: NewChannelViewModel,
    private val channelName: String,
    private val description: String,
    private val visibility: String,
) {
    suspend operator fun invoke() {
        val workspaceId = viewModel.workspaceContext.getWorkspaceId() ?: ""
        val result = viewModel.channelsRepository.createChannel(workspaceId, channelName, description, visibility)
        when (result) {
            is Either.Success -> {
                val channel = result.value
                viewModel.analytics.logEvent("create_channel")
                // channelEvents replays one value and drops the oldest on overflow, so this emit
                // never suspends, and a collector that subscribes later still receives the id.
                viewModel.channelEvents.emit(channel.channel.id)
            }
            is Either.Failure -> {
                viewModel.postFailure(result.error)
            }
        }
    }
}
