/*
 * Fetches the channels of the given user in the view model's current workspace through its
 * channels repository.
 */
package app.profile

class ChannelsOfViewedUserAction(
    private val viewModel: UserProfileViewModel,
    private val userId: String
) {
    suspend operator fun invoke(): List<OtherUserChannel> {
        return viewModel.channelsRepository.getOtherUserChannels(
            viewModel.workspaceId,
            userId
        )
    }
}
