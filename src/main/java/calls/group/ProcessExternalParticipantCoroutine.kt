/*
 * Sends an approve or decline answer for an external participant's join request to
 * callsRepository, then reports the outcome through the manager. On success it emits a processed
 * ExternalParticipantRequestUI on requestsChannel. On failure it emits a CallFailed failure
 * carrying the connection-error string.
 */
package calls.group

import model.Answer
import app.call.ui.ExternalParticipantRequestUI
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.feature.calls.api.ExternalParticipantProcessRequest
import kotlinx.coroutines.CoroutineScope
import app.feature.handlers.Either

suspend fun CoroutineScope.processExternalParticipantJoinRequest(
    approved: Boolean,
    manager: GroupCallsManager,
    participantId: String,
    callId: String,
) {
    val request = if (approved) {
        ExternalParticipantProcessRequest(Answer.APPROVED)
    } else {
        ExternalParticipantProcessRequest(Answer.DECLINED)
    }

    when (val response = manager.callsRepository.processExternalParticipantJoinRequest(
        manager.workspaceId,
        participantId,
        callId,
        request,
    )) {
        is Either.Success -> {
            manager.requestsChannel.emit(
                ExternalParticipantRequestUI(
                    null,
                    id = callId,
                    isRequestProcessed = true,
                ),
            )
        }

        is Either.Failure -> {
            manager.emitFailure(Failure.CallFailure.CallFailed(R.string.call_connection_error))
        }
    }
}
