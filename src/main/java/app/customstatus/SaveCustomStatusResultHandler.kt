package app.customstatus

import result.Result

internal class SaveCustomStatusResultHandler(private val viewModel: CustomStatusViewModel) :
        (Result<Unit>) -> Unit {
        override fun invoke(result: Result<Unit>) {
            // Failures are posted to the view model, and success fires clearedEvents.
            result.fold(
                OnSaveCustomStatusFailure(viewModel),
                OnSaveCustomStatusSuccess(viewModel)
            )
        }

    }
