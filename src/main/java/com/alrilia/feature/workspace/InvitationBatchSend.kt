package com.alrilia.feature.workspace

class InvitationBatchSend(
    private val repository: WorkspaceRepository, private val workspaceId: String, private val invitations:
    List<Invitation>
) {
    /**
     * The response is returned unchanged; invite_users is logged only for a successful response.
     */
    suspend operator fun invoke() = repository.api.sendInvitations(workspaceId, invitations).also {
        if (it.isSuccessful)
            repository.analytics.logEvent("invite_users")
    }
}
