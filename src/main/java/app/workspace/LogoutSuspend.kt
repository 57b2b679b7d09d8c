/*
 * Passes a user's logout from a workspace, with its token update, straight to the repository api.
 */
package app.workspace

import com.alrilia.feature.workspace.TokensUpdate
import com.alrilia.feature.workspace.WorkspaceRepository

internal suspend fun WorkspaceRepository.logoutSuspend(
    workspaceId: String,
    userId: String,
    tokensUpdate: TokensUpdate
) = api.logout(workspaceId, userId, tokensUpdate)
