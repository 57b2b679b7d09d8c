package startup

import com.alrilia.core.exception.Failure
import com.alrilia.feature.initial.InitialViewModel
import result.Result

/**
 * Result of a workspace switch at start: a failure goes to the view model's failures, a success
 * runs onSwitched.
 */
class WorkspaceSwitchHandler(
    private val viewModel: InitialViewModel,
    private val onSwitched: () -> Unit
) : (Result<Failure, String>) -> Unit {

    override fun invoke(result: Result<Failure, String>) {
        result.fold({ viewModel.failures.value = it }, { onSwitched() })
    }
}
