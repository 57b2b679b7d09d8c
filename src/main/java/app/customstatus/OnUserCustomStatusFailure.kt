/*
 * Forwards a failure loading the user's custom status to postFailure.
 */
package app.customstatus

import com.alrilia.core.exception.Failure

internal class OnUserCustomStatusFailure(private val viewModel: CustomStatusViewModel) :
    (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        viewModel.postFailure(failure)
    }

}
