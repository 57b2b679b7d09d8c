/*
 * Routes the save result. A failure goes to OnSaveCustomStatusFailure, and a success goes to
 * OnSaveCustomStatusSuccess, which emits on clearedEvents.
 */
package app.customstatus

import com.alrilia.core.exception.Failure
import result.Result

internal class SaveCustomStatusResultHandler(private val viewModel: CustomStatusViewModel) :
        (Result<Failure, Unit>) -> Unit {
        override fun invoke(result: Result<Failure, Unit>) {
            result.fold(
                OnSaveCustomStatusFailure(viewModel),
                OnSaveCustomStatusSuccess(viewModel)
            )
        }

    }
