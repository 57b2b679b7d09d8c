/*
 * Turns Dnd off for one user in one workspace by calling the repository api.
 */
package app.workspace

import com.alrilia.feature.workspace.WorkspaceRepository

suspend fun WorkspaceRepository.turnOffDndSuspend(
    workspaceId: String,
    userId: String
) = api.turnDndOff(workspaceId, userId)
