/*
 * Fetches another user's channels for the active workspace. When no workspace is active, the
 * request is still made rather than skipped.
 */
package app.profile

class GetChannelsOfViewedUserLambda(
        private val viewModel: UserProfileViewModel,
        private val userId: String
) {
    suspend operator fun invoke() = viewModel.channelsRepository.getOtherUserChannels(
            workspaceId = viewModel.workspaceContext.getActiveWorkspaceId() ?: "",
            userId = userId
    )
}
