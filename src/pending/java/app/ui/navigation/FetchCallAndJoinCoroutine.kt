/*
 * Resolves a call code and routes the user. A direct call the user is not yet in is switched to a
 * group call and joined, and a group call is joined directly. Other call types do nothing. A
 * direct call the user is already in, or a failed fetch, emits a failure event instead.
 */
package app.ui.navigation

import androidx.lifecycle.viewModelScope
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.feature.calls.CallViewModel
import kotlinx.coroutines.launch
import app.calls.model.CallType
import result.Result

/** Fetches a call by its code; a call from another workspace only publishes its permanent link. */
suspend fun CallViewModel.fetchCallAndJoin(callId: String) {
    when (val result = callsRepository.fetchCallWithPermanentCode(callId)) {
        is Result.Success -> {
            val call = result.value
            if (call.workspaceId != workspaceContext.workspaceId()) {
                permanentLinkFlow.value = call.permanentLink
                return
            }
            when (call.type) {
                CallType.DIRECT -> {
                    // For example, if any participant's workspaceUserId equals currentUserId, the
                    // user sees the already-joined message and is not joined again.
                    val userAlreadyJoined = call.participants.any { it.workspaceUserId == currentUserId }
                    if (userAlreadyJoined) {
                        failureEvents.emit(Failure.CallFailure.CallFailed(R.string.call_already_joined))
                    } else {
                        // This runs in a separate coroutine, so fetchCallAndJoin returns before
                        // the switch and join finish.
                        viewModelScope.launch(mp.r0_2.b) { switchCallToGroupAndJoin(call.id) }
                    }
                }
                CallType.GROUP -> {
                    joinCall(call.id, false)
                }
                else -> {}
            }
        }
        is Result.Failure2 -> {
            // Every fetch failure is shown as a connection error, whatever its cause.
            failureEvents.emit(Failure.CallFailure.CallFailed(R.string.call_connection_error))
        }
    }
}
