/*
 * Holds a workspace id, session token and TokensUpdate, and on invoke passes them in that order to
 * the API's logout, returning its result unchanged.
 */
package app.workspace

import com.alrilia.feature.workspace.TokensUpdate
import com.alrilia.feature.workspace.WorkspaceRepository

class LogoutSuspendFunction(
    private val workspaceRepository: WorkspaceRepository,
    private val workspaceId: String,
    private val sessionToken: String,
    private val tokensUpdate: TokensUpdate
) {
    suspend operator fun invoke() =
        workspaceRepository.api.logout(
            workspaceId,
            sessionToken,
            tokensUpdate
        )
}
