/*
 * Asks the repository to switch from currentCallId to the given call. It joins the given call on
 * success and turns failures into failure events.
 */
package app.ui.navigation

import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.feature.calls.CallViewModel
import result.Result

/** Turns the current direct call into a group call and joins it. */
suspend fun CallViewModel.switchCallToGroupAndJoin(callId: String) {
    when (val switchResult = callsRepository.switchCallToGroup(currentCallId, callId)) {
        is Result.Success -> joinCall(callId, false)
        is Result.Failure2 -> {
            // A ServerErrorWithMessage passes the server's own message on to the user, and every
            // other failure becomes the generic connection-error string.
            when (switchResult.value) {
                is Failure.ServerErrorWithMessage ->
                    failureEvents.emit(Failure.CallFailure.CallFailedServerError((switchResult.value as Failure.ServerErrorWithMessage).message))
                else -> failureEvents.emit(Failure.CallFailure.CallFailed(R.string.call_connection_error))
            }
        }
    }
}
