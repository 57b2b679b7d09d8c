/*
 * Makes a stored workspace the active one. It looks up the sync state for the requested id and
 * requires a user id in it. It then saves both ids to preferences, starts the socket, resets the
 * token state and returns the user id.
 */
package app.workspace

import app.auth.TokenRefreshInterceptor
import app.database.dao.SyncStateDao
import app.socket.WebSocketService
import app.usecase.UseCase
import com.alrilia.core.exception.Failure
import result.Result

class WorkspaceSwitchUseCase constructor(
    private val workspaceContext: WorkspacePreferences,
    private val credentialsDao: SyncStateDao,
    private val authInterceptor: TokenRefreshInterceptor,
    private val webSocketService: WebSocketService
) : UseCase<String, WorkspaceSwitchUseCase.SwitchParams>() {
    data class SwitchParams(val workspaceId: String)

    override suspend fun execute(params: SwitchParams): Result<Failure, String> {
        val states = credentialsDao.findSyncState(params.workspaceId)
        /**
         * A missing state and a state without a userId fail with different messages, and neither
         * case touches preferences or the socket.
         */
        if (states == null) return Result.Failure(Failure.MessageFailure("No credentials for this workspace!"))
        else if (states.userId == null) return Result.Failure(Failure.MessageFailure("No user id in credentials!"))
        else {
            // Preferences are written before initiateSocket and the token reset, so those two
            // calls run only after the new ids are stored.
            workspaceContext.saveString("ACTIVE_WORKSPACE", params.workspaceId)
            workspaceContext.saveString("ACTIVE_USER", states.userId)
            webSocketService.initiateSocket()
            authInterceptor.tokenState.reset()
            return Result.Success(states.userId)
        }
    }
}
