/*
 * Passes the given navigation drawer workspaces to the view model's repository to update their
 * insertion order.
 */
package app.home

import app.workspace.NavigationDrawerWorkspaceUI

internal class UpdateInsertionOrderCoroutine(
    private val viewModel: WorkspaceViewModel,
    private val workspaces: List<NavigationDrawerWorkspaceUI>
) {
    suspend fun run() {
        viewModel.workspaceRepository.updateWorkspaceInsertionOrder(workspaces)
    }
}
