/*
 * Holds a login response and flattens it into the navigation-level Workspaces value. Joined
 * workspaces and pending invitations are both mapped to WorkspaceItemWithUser. The two kinds
 * differ in which fields are filled, exchangeToken versus invitationCode and invitedBy, and in the
 * isPendingWorkspace flag.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonClass
import app.navigation.args.WorkspaceItemWithUser
import app.navigation.args.Workspaces

@JsonClass(generateAdapter = true)
data class SSOLoginResponse(
    val items: List<WorkspaceWithUserAndToken>,
    val pendingInvitations: List<PendingWorkspaceWithUser>,
    val lead: Lead,
    val email: String,
    val termsAccepted: Boolean,
    val cakeOrganizationMemberships: List<CakeOrganizationMembership>
) {
    /**
     * Returns exactly what toSummary returns.
     */
    fun toLoginData(): Workspaces = toSummary()

    fun toSummary(): Workspaces {
        val joined =
            items.map { i ->
                WorkspaceItemWithUser(
                    workspaceItem = i.workspace.toSummary(),
                    workspaceUser = i.workspaceUser.toUserRecord(),
                    exchangeToken = i.exchangeToken,
                    invitationCode = null,
                    invitedBy = null,
                    isPendingWorkspace = false,
                )
            }
        // Each output list keeps the order of its source list: joined entries go to
        // availableWorkspaces and invitations to pendingWorkspaces, and an empty source list gives
        // an empty list.
        val pending =
            pendingInvitations.map { i ->
                WorkspaceItemWithUser(
                    workspaceItem = i.workspace.toSummary(),
                    workspaceUser = i.workspaceUser.toUserRecord(),
                    exchangeToken = null,
                    invitationCode = i.invitation.invitationCode,
                    invitedBy = i.invitedBy,
                    isPendingWorkspace = true,
                )
            }
        // Only the lead's id is kept, and each membership is converted one to one in order.
        return Workspaces(
            availableWorkspaces = joined,
            pendingWorkspaces = pending,
            leadId = lead.id,
            email = email,
            cakeOrganizationMemberships = cakeOrganizationMemberships.map { it.toWorkspaceCakeOrganizationMembership() },
            termsAccepted = termsAccepted,
        )
    }
}
