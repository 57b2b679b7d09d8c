package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonClass
import workspace.WorkspaceItemWithUser
import workspace.Workspaces

@JsonClass(generateAdapter = true)
data class SSOLoginResponse(
    val items: List<WorkspaceWithUserAndToken>,
    val pendingInvitations: List<PendingWorkspaceWithUser>,
    val lead: Lead
) {
    /**
     * Joined workspaces carry an exchange token and no invitation code. Pending ones carry the
     * invitation code and no token. Each group keeps its input order, and an empty list yields an
     * empty group.
     */
    fun toSummary(): Workspaces {
        val joined =
            items.map { i ->
                WorkspaceItemWithUser(
                    workspace = i.workspace.toSummary(),
                    workspaceUser = i.workspaceUser.toUserRecord(),
                    exchangeToken = i.exchangeToken,
                    invitationCode = null,
                    pendingInvitation = false,
                )
            }
        val pending =
            pendingInvitations.map { i ->
                WorkspaceItemWithUser(
                    workspace = i.workspace.toSummary(),
                    workspaceUser = i.workspaceUser.toUserRecord(),
                    exchangeToken = null,
                    invitationCode = i.invitation.invitationCode,
                    pendingInvitation = true,
                )
            }
        return Workspaces(
            leadId = lead.id,
            joined = joined,
            pending = pending,
        )
    }
}
