/*
 * Fetches available channels for the active workspace and user, passing null ids through orEmpty.
 */
package app.ui.fragments

internal object FetchAllChannelsAction {
    suspend operator fun invoke(viewModel: ChannelBrowserViewModel) =
        viewModel.channelsRepository.fetchAvailableChannels(
            viewModel.workspaceContext.activeWorkspaceId.orEmpty(),
            viewModel.workspaceContext.activeUserId.orEmpty(),
        )
}
