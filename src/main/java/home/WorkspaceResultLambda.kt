/*
 * Folds a workspace result. A failure is posted to the view model, and a workspace with its paired
 * string goes to WorkspaceSelectedHandler.
 */
package home

import com.alrilia.core.exception.Failure
import com.alrilia.feature.workspace.Workspace
import result.Result

class WorkspaceResultLambda(private val viewModel: WorkspaceViewModel) : (Result<Failure, Pair<Workspace, String>>) -> Unit {
	override fun invoke(it: Result<Failure, Pair<Workspace, String>>) {
		it.fold(
			FailureToHandlerMapper(viewModel),
			WorkspaceSelectedHandler(viewModel)
		)
	}
}
