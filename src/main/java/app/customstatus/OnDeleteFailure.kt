/*
 * Forwards a failed delete to the view model's postFailure.
 */
package app.customstatus

import com.alrilia.core.exception.Failure

internal class OnDeleteFailure(private val viewModel: CustomStatusViewModel) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        viewModel.postFailure(failure)
    }

}
