/*
 * Switches the active workspace. It loads the stored credentials for the given id, failing if
 * there is no row or no user id. It then records the workspace and user in preferences and in the
 * repository, starts the socket and resets the token refresh state, returning the user id.
 */
package app.workspace

import app.auth.TokenRefreshInterceptor
import app.feature.handlers.Either
import app.interactor.UseCase
import app.socket.WebSocketService
import com.alrilia.core.exception.Failure
import com.alrilia.feature.workspace.WorkspaceRepository
import javax.inject.Inject
import ui.ConversationDao

class SwitchWorkspaceUseCase @Inject constructor(
    private val workspaceContext: WorkspacePreferences,
    private val credentialsDao: ConversationDao,
    private val authInterceptor: TokenRefreshInterceptor,
    private val webSocketService: WebSocketService,
    private val workspaceRepository: WorkspaceRepository,
) : UseCase<String, SwitchWorkspaceUseCase.Params>() {

    data class Params(val workspaceId: String)

    override suspend fun execute(params: Params): Either<Failure, String> {
        val workspaceId = params.workspaceId
        val workspace = credentialsDao.findById(workspaceId)
            ?: return Either.Failure(Failure.MessageFailure("No credentials for this workspace!"))

        /**
         * A credentials row that exists but has no userId is still a failure.
         */
        val activeUser = workspace.userId
            ?: return Either.Failure(Failure.MessageFailure("No user id in credentials!"))

        /**
         * Writes begin only after both checks pass, so a failed lookup leaves the previously
         * active workspace and user unchanged.
         */
        workspaceContext.setActiveWorkspaceId(workspaceId)
        workspaceContext.setActiveUserId(activeUser)
        workspaceRepository.setActiveUser(workspaceId, activeUser, false, null)

        webSocketService.initiateSocket()
        authInterceptor.tokenState.reset()

        return Either.Success(activeUser)
    }
}
