/*
 * Captures a call, workspace and username and, when invoked, asks externalCallsApi to create an
 * external participant for that call.
 */
package app.calls.repository

import com.alrilia.feature.calls.api.ExternalParticipantUsername

class RequestExternalAccessToCallContinuation(
    private val repository: CallsRepository,
    private val callId: String,
    private val workspaceId: String,
    private val username: ExternalParticipantUsername,
) {

    suspend operator fun invoke() = with(repository) {
        // No account id is sent on this request.
        externalCallsApi.createExternalParticipant(
            callId = callId,
            workspaceId = workspaceId,
            body = username
        )
    }
}
