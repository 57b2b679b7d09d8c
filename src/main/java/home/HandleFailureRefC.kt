/*
 * Sends the failure straight to the view model's postFailure.
 */
package home

import com.alrilia.core.exception.Failure

class HandleFailureRefC(private val viewModel: WorkspaceViewModel) : (Failure) -> Unit {
	override fun invoke(it: Failure) {
		viewModel.postFailure(it)
	}
}
