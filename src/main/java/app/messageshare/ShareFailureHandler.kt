package app.messageshare

import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.core.exception.wrapFailure

/**
 * Passes each failure to the view model's postFailure, wrapped with the failure_to_share string
 * resource.
 */
class ShareFailureHandler(val viewModel: MessageShareViewModel) : (Failure) -> Unit {

    override fun invoke(failure: Failure) {
        // The wrapped failure replaces the original one.
        val wrappedFailure = wrapFailure(failure, R.string.failure_to_share)
        viewModel.postFailure(wrappedFailure)
    }
}
