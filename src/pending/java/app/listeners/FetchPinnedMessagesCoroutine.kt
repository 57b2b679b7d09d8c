/*
 * Binds a suspending pinned-message fetch to one view model and one fixed channel id.
 */
package app.listeners

import com.alrilia.feature.channel.details.ChannelDetailsViewModel

class FetchPinnedMessagesCoroutine(
    private val viewModel: ChannelDetailsViewModel,
    private val channelId: String
) {

    /**
     * The workspace and user ids are read from the active context each time run is called. If
     * either is missing, an empty string is passed in its place.
     */
    suspend fun run() =
        viewModel.pinnedMessagesRepository.fetchPinnedMessages(
            workspaceId = viewModel.workspaceContext.getActiveWorkspaceId().orEmpty(),
            currentUserId = viewModel.workspaceContext.getActiveUserId().orEmpty(),
            channelId = channelId
        )

}
