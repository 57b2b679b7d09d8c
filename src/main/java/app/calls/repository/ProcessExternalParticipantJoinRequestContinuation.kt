/*
 * Captures the ids and a process request for an external participant's join request, and submits
 * them through callsApi when the object is invoked.
 */
package app.calls.repository

import com.alrilia.feature.calls.api.ExternalParticipantProcessRequest

class ProcessExternalParticipantJoinRequestContinuation(
    private val repository: CallsRepository,
    private val callId: String,
    private val workspaceId: String,
    private val accountId: String,
    private val request: ExternalParticipantProcessRequest,
) {

    suspend operator fun invoke() = with(repository) {
        // The stored request is passed straight through as the body.
        callsApi.processExternalParticipant(
            callId = callId,
            workspaceId = workspaceId,
            externalParticipantId = accountId,
            body = request
        )
    }
}
