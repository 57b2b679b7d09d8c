package home

import com.alrilia.core.exception.Failure
import com.alrilia.feature.workspace.Workspace
import result.Result

class WorkspaceResultLambda(private val viewModel: WorkspaceViewModel) : (Result<Pair<Workspace, String>, Failure>) -> Unit {
	override fun invoke(it: Result<Pair<Workspace, String>, Failure>) {
		// Failure goes to handleFailure; success updates sessions and workspace id via
		// WorkspaceSelectedHandler.
		it.fold(
			FailureToHandlerMapper(viewModel),
			WorkspaceSelectedHandler(viewModel)
		)
	}
}
