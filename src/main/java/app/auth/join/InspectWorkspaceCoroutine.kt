/*
 * Looks up a workspace by id through the auth service, then stores its id on the view model and
 * publishes the info to workspaceState; a failure goes to postFailure instead.
 */
package app.auth.join

import result.Result

class InspectWorkspaceCoroutine(private val viewModel: JoinViewModel, private val workspaceId: String) {
    suspend fun run() {
        val result = viewModel.authService.inspectWorkspace(workspaceId)
        when (result) {
            is Result.Success -> {
                val workspaceInfo = result.b
                // Join flows later compare this id with the active workspace to decide whether to
                // log out first.
                viewModel.workspaceId = workspaceInfo.workspaceId
                viewModel.workspaceState.value = workspaceInfo
            }

            is Result.Failure -> {
                viewModel.postFailure(result.a)
            }
        }
    }
}
