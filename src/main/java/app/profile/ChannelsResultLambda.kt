/*
 * Handles a channel-list result by passing a success to a ChannelsUpdateLambda for the same view
 * model. A failure triggers nothing here.
 */
package app.profile

import app.profile.intent.ProfileChannelItem
import com.alrilia.core.exception.Failure
import result.Result

class ChannelsResultLambda(
        private val viewModel: UserProfileViewModel
) : (Result<Failure, List<ProfileChannelItem>>) -> Unit {
    override fun invoke(it: Result<Failure, List<ProfileChannelItem>>) {
        it.onSuccess(
                fn = ChannelsUpdateLambda(viewModel)
        )
    }
}
