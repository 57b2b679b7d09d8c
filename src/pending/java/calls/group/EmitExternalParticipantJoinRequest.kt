/*
 * Fetches an external participant's details through a web request and turns the outcome into UI
 * state. On success it emits a pending join request keyed by the user session id. On failure it
 * emits a connection-error failure.
 */
package calls.group

import com.alrilia.R
import app.calls.GetExternalParticipantByIdCoroutine
import app.calls.model.ExternalParticipantData
import com.alrilia.app.injection.safeWebRequest
import callui.ExternalParticipantRequestUI
import com.alrilia.core.exception.Failure
import com.alrilia.result.Result

internal suspend fun emitExternalParticipantJoinRequest(
    manager: GroupCallsManager,
    callId: String,
    workspaceUserId: String,
    userSessionId: String,
) {
    when (val externalParticipantResult = safeWebRequest(
        GetExternalParticipantByIdCoroutine(
            repo = manager.callsRepository,
            callId = callId,
            workspaceUserId = workspaceUserId,
            userSessionId = userSessionId,
        )
    )) {
        is Result.Success -> {
            // isRequestProcessed is false, so this event carries a request that is still open. The
            // session id becomes the requestId that the processed event later reuses.
            manager.uiEvents.emit(
                value = ExternalParticipantRequestUI(
                    externalParticipant = externalParticipantResult.value.let {
                        // Copies the fetched fields into ExternalParticipantData for the UI event.
                        ExternalParticipantData(it.id, it.name, it.email, it.avatarUrl, it.workspaceId, it.workspaceUserId)
                    },
                    requestId = userSessionId,
                    isRequestProcessed = false,
                )
            )
        }
        is Result.Failure2 -> {
            // The failure's details are not passed on; the user gets only the generic
            // connection-error message.
            manager.emitFailure(Failure.CallFailure.CallFailed(R.string.call_connection_error))
        }
    }
}
