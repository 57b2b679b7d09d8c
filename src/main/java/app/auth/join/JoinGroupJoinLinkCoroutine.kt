/*
 * Follows the same flow as the invite-code join, but for a group join link. It logs out first only
 * when the recorded workspace is the active one, then launches the link login on IO with the
 * workspace id, group id and join token.
 */
package app.auth.join

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import result.Result

class JoinGroupJoinLinkCoroutine(private val viewModel: JoinViewModel, private val workspaceId: String, private val groupId: String, private val joinToken: String) {
    suspend fun run() {
        // Reads the workspaceId stored by an earlier inspect call; if none was stored, the logout
        // is skipped.
        if (viewModel.workspaceId.isEmpty() || viewModel.workspaceId != viewModel.workspaceContext.getActiveWorkspaceId()) {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                LoginViaInviteLinkCoroutine(viewModel, workspaceId, groupId, joinToken).run()
            }
        } else {
            val result = viewModel.logoutUseCase.execute(Unit)
            when (result) {
                is Result.Success -> {
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        LoginViaInviteLinkCoroutine(viewModel, workspaceId, groupId, joinToken).run()
                    }
                }

                is Result.Failure -> {
                    viewModel.postFailure(result.a)
                }
            }
        }
    }
}
