/*
 * Adapts the view model's handleFailure into a plain (Failure) -> Unit function object, so it can
 * be passed where a lambda is expected.
 */
package app.listeners

import com.alrilia.core.exception.Failure
import com.alrilia.feature.channel.details.ChannelDetailsViewModel

class HandleFailureFunction(private val viewModel: ChannelDetailsViewModel): (Failure) -> Unit {

    override fun invoke(failure: Failure) {
        viewModel.handleFailure(failure)
    }

}
