/*
 * Function object that forwards each Failure it receives to the view model's handleFailure.
 */
package com.alrilia.feature.channel.details

import com.alrilia.core.exception.Failure

class HandleFailureReference(
    private val viewModel: ChannelDetailsViewModel,
) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        viewModel.handleFailure(failure)
    }
}
