package app.customstatus

import app.profile.ActiveUserData
import result.Result

internal class UserCustomStatusResultHandler(private val viewModel: CustomStatusViewModel) :
        (Result<ActiveUserData>) -> Unit {
        override fun invoke(result: Result<ActiveUserData>) {
            // Failures are posted, and loaded user data becomes the editable status in
            // mutableStatus.
            result.fold(
                OnUserCustomStatusFailure(viewModel),
                OnUserCustomStatusLoaded(viewModel)
            )
        }

    }
