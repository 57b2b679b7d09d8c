/*
 * Publishes a loaded channel list by assigning it whole to the view model's profileRefresh value.
 */
package app.profile

import app.profile.intent.ProfileChannelItem

class ChannelsUpdateLambda(
        private val viewModel: UserProfileViewModel
) : (List<ProfileChannelItem>) -> Unit {
    override fun invoke(channels: List<ProfileChannelItem>) {
        viewModel.profileRefresh.value = channels
    }
}
