/*
 * Maps stored workspace entities one-to-one into drawer UI models, keeping input order and marking
 * as active the entry whose id matches the open workspace.
 */
package app.workspace

import com.alrilia.feature.database.model.WorkspaceEntity
import com.alrilia.feature.workspace.AvatarPath

/**
 * Responsibility: map stored workspaces into navigation drawer UI models.
 * */
class WorkspaceNavigationLambda {
    operator fun invoke(
        navigationDrawerWorkspaces:List<WorkspaceEntity>,
        openWorkspaceInfo:WorkspaceEntity?,
    ):List<NavigationDrawerWorkspaceUI>{
        // Null when no workspace is open, so no entry ends up marked active.
        val activeWorkspaceId = openWorkspaceInfo?.id
        // A missing unique identifier becomes an empty string and a missing insertion order
        // becomes 0; the avatar value fills both AvatarPath arguments.
        return navigationDrawerWorkspaces.map { workspace ->
            NavigationDrawerWorkspaceUI(
                workspaceId = workspace.id,
                workspaceName = workspace.name,
                avatarPath = workspace.avatar?.let { AvatarPath(it, it) },
                uniqueIdentifier = workspace.uniqueIdentifier ?: "",
                insertionOrder = workspace.insertionOrder ?: 0,
                isActive = workspace.id == activeWorkspaceId,
                workspaceReadStatus = workspace.readStatus,
                isRefreshTokenExpired =workspace.isRefreshTokenExpired
            )
        }
    }
}
