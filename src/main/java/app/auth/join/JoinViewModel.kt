/*
 * Holds the state for joining a workspace. Inspect calls fill workspaceId and workspaceState; join
 * calls read workspaceId to decide whether to log out, then publish the login outcome to
 * loginState. Every failure goes through postFailure. Each public method starts a coroutine in
 * viewModelScope and returns at once.
 */
package app.auth.join

import androidx.lifecycle.viewModelScope
import app.auth.AuthService
import app.auth.login.LoginUseCase
import app.ui.common2.BaseViewModel
import app.workspace.WorkspacePreferences
import home.LogoutUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import result.Result

class JoinViewModel(
    val loginUseCase: LoginUseCase,
    val authService: AuthService,
    val workspaceContext: WorkspacePreferences,
    val logoutUseCase: LogoutUseCase
) : BaseViewModel() {

    val workspaceState = MutableStateFlow<WorkspaceInfoItem?>(null)

    val loginState = MutableStateFlow<String?>(null)

    /**
     * Stays empty until an inspect call succeeds; the join flows treat an empty value as meaning
     * no logout is needed.
     */
    var workspaceId = ""

    fun inspectGroupJoinLinkWorkspace(joinToken: String) {
        // Runs the lookup directly on IO, while inspectWorkspace uses the scope's default
        // dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            val result = authService.inspectGroupJoinLink(joinToken)
            when (result) {
                is Result.Success -> {
                    val data = result.b
                    workspaceId = data.workspaceId
                    workspaceState.value = data
                }

                is Result.Failure -> {
                    postFailure(result.a)
                }
            }
        }
    }

    fun inspectWorkspace(invitationCode: String) {
        viewModelScope.launch { InspectWorkspaceCoroutine(this@JoinViewModel, invitationCode).run() }
    }

    fun acceptInvite(invitationCode: String, name: String) {
        viewModelScope.launch { AcceptInviteCoroutine(this@JoinViewModel, invitationCode, name).run() }
    }

    fun joinGroupJoinLinkWorkspace(invitationCode: String, name: String, appName: String) {
        viewModelScope.launch {
            // Arguments map by position: invitationCode becomes workspaceId, name becomes groupId
            // and appName becomes joinToken.
            JoinGroupJoinLinkCoroutine(this@JoinViewModel, invitationCode, name, appName).run()
        }
    }
}
