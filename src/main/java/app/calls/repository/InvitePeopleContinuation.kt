/*
 * Captures the ids for one call invite and, when invoked, posts it through the repository's
 * callsApi.
 */
package app.calls.repository

import com.alrilia.feature.calls.api.InviteParticipants

class InvitePeopleContinuation(
    private val repository: CallsRepository,
    private val callId: String,
    private val workspaceId: String,
    private val accountId: String,
    private val userIds: List<String>,
) {

    suspend operator fun invoke() = with(repository) {
        // All user ids go in one body, and nothing here filters out an empty list.
        val participants = InviteParticipants(userIds)
        callsApi.inviteParticipants(
            callId = callId,
            workspaceId = workspaceId,
            userId = accountId,
            body = participants
        )
    }
}
