/*
 * Sends an approve or decline answer for an external participant's join request to the backend for
 * this room, then reports the outcome. On success it emits a request event keyed by the request
 * id, with no participant and the processed flag set; on failure it emits a call-connection
 * failure instead.
 */
package calls.group

import app.calls.model.ExternalParticipantAnswer
import callui.ExternalParticipantRequestUI
import com.alrilia.core.exception.Failure
import com.alrilia.feature.calls.api.ExternalParticipantProcessRequest
import com.alrilia.R
import app.injection.safeWebRequest
import result.Result

/**
 * Processes approve/decline on an external participant join request.
 * Sends the answer to the backend and marks the request as processed on success.
 */
internal suspend fun GroupCallsManager.externalParticipantJoinCoroutine(
  answer: Boolean,
  externalParticipantId: String,
  externalParticipantRequestId: String
) {
  // true maps to APPROVED and false to DECLINED.
  val requestBody = if (answer) {
    ExternalParticipantProcessRequest(ExternalParticipantAnswer.APPROVED)
  } else {
    ExternalParticipantProcessRequest(ExternalParticipantAnswer.DECLINED)
  }
  val result = safeWebRequest {
    repository.processExternalParticipantJoinRequest(
      roomId = roomId,
      externalParticipantId = externalParticipantId,
      externalParticipantRequestId = externalParticipantRequestId,
      processExternalParticipantRequestApi = requestBody
    )
  }
  // On failure no request event is emitted, so the request is not marked processed.
  when (result) {
    is Result.Success -> externalParticipantRequestEvents.emit(
      ExternalParticipantRequestUI(
        externalParticipant = null,
        requestId = externalParticipantRequestId,
        isRequestProcessed = true
      )
    )
    is Result.Failure ->
      emitFailure(Failure.CallFailure.CallFailed(R.string.call_connection_error))
  }
}
