/*
 * Holds a workspace id, user id and UserNameUpdate, and on invoke sends them through
 * updateUserName with the workspace id as path, returning that call's result.
 */
package app.workspace

import com.alrilia.feature.workspace.UserNameUpdate
import com.alrilia.feature.workspace.WorkspaceRepository

class UpdateUserProfileSuspendFunction(
    private val workspaceRepository: WorkspaceRepository,
    private val workspaceId: String,
    private val userId: String,
    private val userNameUpdate: UserNameUpdate
) {
    suspend operator fun invoke() = workspaceRepository.api.updateUserName(
        path = workspaceId,
        userId = userId,
        userNameUpdate = userNameUpdate
    )
}
