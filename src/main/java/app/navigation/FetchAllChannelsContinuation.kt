/*
 * Suspend function that fetches available channels for the active workspace and user, passing
 * empty strings for missing ids.
 */
package app.navigation

class FetchAllChannelsContinuation(
    private val viewModel: ChannelBrowserViewModel,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        viewModel.channelsRepository.fetchAvailableChannels(
            workspaceId = viewModel.workspaceContext.getActiveWorkspaceId().orEmpty(),
            userId = viewModel.workspaceContext.getActiveUserId().orEmpty(),
        )
}
