/*
 * Next steps of the auth flow, returned by AuthManager calls and emitted through AuthViewModel:
 * create a workspace, log into one, create an account, or pick among several workspaces.
 */
package app.auth3

import app.navigation.args.Workspaces
import com.alrilia.feature.auth.signup.select.WorkspaceCakeOrganizationMembership

sealed interface AuthIntent {
  data class CreateWorkspace(
    val leadId: String,
    val email: String,
    val cakeOrganizations: List<WorkspaceCakeOrganizationMembership>,
  ) : AuthIntent

  data class LoginUser(val workspaceId: String) : AuthIntent

  data class CreateAccount(
    val leadId: String?,
    val email: String,
    val invitationCode: String?,
    val termsAccepted: Boolean,
  ) : AuthIntent

  data class SelectWorkspace(val workspaces: Workspaces) : AuthIntent
}
