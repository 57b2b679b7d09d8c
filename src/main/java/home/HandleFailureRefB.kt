/*
 * Passes the failure on to the view model's postFailure.
 */
package home

import com.alrilia.core.exception.Failure

class HandleFailureRefB(private val viewModel: WorkspaceViewModel) : (Failure) -> Unit {
	override fun invoke(it: Failure) {
		viewModel.postFailure(it)
	}
}
