/*
 * Forwards a failure loading recent statuses to the view model's postFailure.
 */
package app.customstatus

import com.alrilia.core.exception.Failure

internal class OnRecentStatusesFailure(private val viewModel: CustomStatusViewModel) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        viewModel.postFailure(failure)
    }

}
