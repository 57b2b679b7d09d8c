/*
 * Immutable model for one workspace row in the navigation drawer, built by
 * WorkspaceNavigationLambda.
 */
package app.workspace

import com.alrilia.feature.database.model.WorkspaceReadStatus
import com.alrilia.feature.workspace.AvatarPath

data class NavigationDrawerWorkspaceUI(
    val workspaceId: WorkspaceId,
    val workspaceName: String,
    val avatarPath: AvatarPath?,
    val uniqueIdentifier: String,
    val insertionOrder: Int,
    val isActive: Boolean,
    val workspaceReadStatus: WorkspaceReadStatus,
    val isRefreshTokenExpired: Boolean,
) {
    /**
     * Returns a new copy; the receiver is left unchanged, so callers must use the result.
     */
    fun withInsertionOrder(insertionOrder: Int):NavigationDrawerWorkspaceUI = copy(insertionOrder =insertionOrder)
}
