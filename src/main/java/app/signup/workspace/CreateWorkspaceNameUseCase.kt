package app.signup.workspace

import androidx.compose.ui.platform.j0_2
import app.auth.AuthService
import app.socket.WebSocketService
import app.usecase.UseCase
import com.alrilia.core.exception.Failure
import result.Either

/**
 * Returns the use case's string result, which the view model stores as its workspace state.
 */
class CreateWorkspaceNameUseCase constructor(
    private val authService: AuthService,
    private val webSocketService: WebSocketService,
) : UseCase<String, CreateWorkspaceNameUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, String> {
        with(params) {
            val either = authService.createWorkspace(leadId, workspaceName, j0_2.l())
            // A failed creation is returned as-is, so no token exchange or socket start happens.
            val response = when (either) {
                is Either.Right -> either.value
                is Either.Left -> return Either.Left(either.value)
            }
            val workspaceItem = response.workspace.toWorkspaceItem()
            val workspaceUserItem = response.workspaceUser.toWorkspaceUserItem()

            return authService.exchangeTokens(workspaceItem, workspaceUserItem, response.exchangeToken)
                .apply {
                    // The socket starts only after a successful token exchange; the exchange
                    // result is returned unchanged either way.
                    if (this is Either.Right) {
                        webSocketService.initiateSocket()
                    }
                }
        }
    }

    data class Params(val leadId: String, val workspaceName: String)
}
