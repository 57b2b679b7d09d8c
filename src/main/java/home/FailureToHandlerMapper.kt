/*
 * Forwards each failure to the view model through a new HandleFailureRefB.
 */
package home

import com.alrilia.core.exception.Failure

class FailureToHandlerMapper(private val viewModel: WorkspaceViewModel) : (Failure) -> Unit {
	override fun invoke(it: Failure) {
		HandleFailureRefB(viewModel).invoke(it)
	}
}
