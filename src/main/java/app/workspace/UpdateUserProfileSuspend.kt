/*
 * Internal helper that forwards a user's name update in one workspace directly to the repository
 * api.
 */
package app.workspace

import com.alrilia.feature.workspace.UserNameUpdate
import com.alrilia.feature.workspace.WorkspaceRepository

internal suspend fun WorkspaceRepository.updateUserProfileSuspend(
    workspaceId: String,
    userId: String,
    nameUpdate: UserNameUpdate
) = api.updateUserName(workspaceId, userId, nameUpdate)
