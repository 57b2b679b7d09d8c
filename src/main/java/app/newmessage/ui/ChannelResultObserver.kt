/*
 * Turns a channel-creation Result into a callback that gets the channel id on success, or null
 * after the failure is logged and posted to the view model.
 */
package app.newmessage.ui

import com.alrilia.core.exception.Failure
import com.alrilia.feature.newmessage.NewMessageViewModel
import timber.log.Timber
import result.Result

class ChannelResultObserver(
    private val viewModel: NewMessageViewModel,
    private val onChannelCreated: (String?) -> Unit,
) : (Result<Failure, String>) -> Unit {
    override fun invoke(result: Result<Failure, String>) {
        // fold runs exactly one branch and both call onChannelCreated, so each result reaches the
        // callback once.
        result.fold(
            onFailure = { failure ->
                Timber.d("Failure: $result")
                viewModel.postFailure(failure)
                onChannelCreated(null)
            },
            onSuccess = { channelId ->
                onChannelCreated(channelId)
            },
        )
    }
}
