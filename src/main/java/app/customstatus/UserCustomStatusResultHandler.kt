/*
 * Routes the user lookup result. A failure is posted through OnUserCustomStatusFailure, and user
 * data is unpacked into the status by OnUserCustomStatusLoaded.
 */
package app.customstatus

import app.profile.ActiveUserData
import com.alrilia.core.exception.Failure
import result.Result

internal class UserCustomStatusResultHandler(private val viewModel: CustomStatusViewModel) :
        (Result<Failure, ActiveUserData>) -> Unit {
        override fun invoke(result: Result<Failure, ActiveUserData>) {
            result.fold(
                OnUserCustomStatusFailure(viewModel),
                OnUserCustomStatusLoaded(viewModel)
            )
        }

    }
