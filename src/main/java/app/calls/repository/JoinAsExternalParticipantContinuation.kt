/*
 * Captures the ids and participant code for joining a call as an external participant, and sends
 * them through externalCallsApi when the object is invoked.
 */
package app.calls.repository

import com.alrilia.feature.calls.api.ExternalParticipantCode

class JoinAsExternalParticipantContinuation(
    private val repository: CallsRepository,
    private val callId: String,
    private val workspaceId: String,
    private val accountId: String,
    private val participantCode: ExternalParticipantCode,
) {

    suspend operator fun invoke() = with(repository) {
        // The participant code travels as the request body.
        externalCallsApi.joinAsExternalParticipant(
            callId = callId,
            workspaceId = workspaceId,
            externalParticipantId = accountId,
            body = participantCode
        )
    }
}
