/*
 * Binds a single suspending channel lookup to one view model and one fixed channel id.
 */
package app.listeners

import com.alrilia.feature.channel.details.ChannelDetailsViewModel

class FetchChannelCoroutine(
    private val viewModel: ChannelDetailsViewModel,
    private val channelId: String
) {

    /**
     * Returns whatever getChannel returns; if there is no active workspace id, an empty string is
     * passed instead.
     */
    suspend fun run() =
        viewModel.channelsRepository.getChannel(
            viewModel.workspaceContext.getActiveWorkspaceId().orEmpty(),
            channelId
        )

}
