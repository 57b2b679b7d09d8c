/*
 * A sealed hierarchy of intents for the initial flow, some carrying workspace, invitation or
 * signup data, so a `when` over them can be exhaustive.
 */
package com.alrilia.feature.initial

import com.alrilia.feature.auth.signup.select.WorkspaceCakeOrganizationMembership
import app.navigation.args.Workspaces

sealed class InitialIntent {
    data class SwitchToWorkspace(val workspaceId: String) : InitialIntent()
    data class LoginUserViaInvite(val workspaceId: String) : InitialIntent()
    /**
     * termsAccepted defaults to false, so callers must set it to mark the terms as accepted.
     */
    data class InvitationCode(val code: String, val termsAccepted: Boolean = false) : InitialIntent()
    data class GroupInvitationCode(val code: String) : InitialIntent()
    /**
     * Payload-free cases are data objects: singletons with generated equals and toString.
     */
    data object Login : InitialIntent()
    data object Home : InitialIntent()
    data object InvitationProcessing : InitialIntent()

    data class WorkspaceSelect(val workspaces: Workspaces) : InitialIntent()
    data class NoSeatsAvailable(val workspaceName: String) : InitialIntent()

    data class WorkspaceCreate(val leadId: String, val email: String, val cakeOrganizations: List<WorkspaceCakeOrganizationMembership>) : InitialIntent()

    data object Initialize : InitialIntent()

    /**
     * A null invitationCode allows account creation without a code; termsAccepted has no default
     * and must be passed.
     */
    data class CreateAccount(
        val leadId: String,
        val email: String,
        val invitationCode: String?,
        val termsAccepted: Boolean,
    ) : InitialIntent()
}
