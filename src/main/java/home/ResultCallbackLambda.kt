/*
 * Folds a list result: a failure is posted to the view model, and a successful list is ignored.
 */
package home

import com.alrilia.core.exception.Failure
import result.Result

class ResultCallbackLambda(private val viewModel: WorkspaceViewModel) : (Result<Failure, List<*>>) -> Unit {
	override fun invoke(it: Result<Failure, List<*>>) {
		it.fold(
			HandleFailureRefA(viewModel),
			EmptyConsumer
		)
	}
}
