/*
 * Starts an invite login and logs out first only when the workspace recorded by the view model is
 * already the active one; a failed logout is posted and no login follows.
 */
package app.auth.join

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import result.Result

class AcceptInviteCoroutine(private val viewModel: JoinViewModel, private val inviteCode: String, private val inviteToken: String) {
    suspend fun run() {
        // An empty workspaceId, or "w1" against an active "w2", skips the logout; "w1" against
        // "w1" logs out first.
        if (viewModel.workspaceId.isEmpty() || viewModel.workspaceId != viewModel.workspaceContext.getActiveWorkspaceId()) {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                // The login is launched and not awaited, so run() returns before loginState is
                // set.
                LoginCoroutine(viewModel, inviteCode, inviteToken).run()
            }
        } else {
            val result = viewModel.logoutUseCase.execute(Unit)
            when (result) {
                is Result.Success -> {
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        LoginCoroutine(viewModel, inviteCode, inviteToken).run()
                    }
                }

                is Result.Failure -> {
                    viewModel.postFailure(result.a)
                }
            }
        }
    }
}
