/*
 * Captures the ids for one external-participant lookup so that invoking the object later fetches
 * that participant through the repository's callsApi.
 */
package app.calls.repository

class ExternalParticipantByIdContinuation(
    private val repository: CallsRepository,
    private val participantId: String,
    private val workspaceId: String,
    private val accountId: String,
) {

    suspend operator fun invoke() = with(repository) {
        callsApi.getExternalParticipant(
            externalParticipantId = participantId,
            workspaceId = workspaceId,
            callId = accountId
        )
    }
}
