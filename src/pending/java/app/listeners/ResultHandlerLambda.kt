/*
 * Routes a Result of any type: failures go to the view model's failure handling, and success runs
 * the close-screen action. The success value itself is ignored.
 */
package app.listeners

import com.alrilia.feature.channel.details.ChannelDetailsFragment.CloseScreenAction
import com.alrilia.feature.channel.details.ChannelDetailsViewModel
import result.Result

class ResultHandlerLambda(
    private val viewModel: ChannelDetailsViewModel,
    private val onSuccess: CloseScreenAction
) : (Result<*>) -> Unit {

    override fun invoke(result: Result<*>) {
        result.fold(
            failure = HandleFailureFunction(viewModel),
            success = InvokeCallbackLambda(onSuccess)
        )
    }

}
