/*
 * Creates a workspace through the auth service, then exchanges the returned token for the new
 * workspace and user. The web socket is opened only when that exchange succeeds. A request error
 * comes back as a Failure, and the exchange step is skipped.
 */
package app.signup.workspace

import app.calls.scope.DateTimeUtils
import app.auth.AuthService
import app.socket.WebSocketService
import app.usecase.UseCase
import com.alrilia.core.exception.Failure
import app.auth.createWorkspaceSuspend
import app.injection.safeWebRequest
import result.Result

class CreateWorkspaceNameUseCase constructor(
    private val authService: AuthService,
    private val webSocketService: WebSocketService,
) : UseCase<String, CreateWorkspaceNameUseCase.Params>() {

    public override suspend fun execute(params: Params): Result<Failure, String> {
        with(params) {
            val result = safeWebRequest {
                authService.createWorkspaceSuspend(leadId, workspaceName, DateTimeUtils.defaultTimeZoneId())
            }
            // A failed request returns early, so no token exchange or socket start happens.
            val response = when (result) {
                is Result.Success -> result.b
                is Result.Failure -> return result
            }
            val workspaceItem = response.workspace.toSummary()
            val workspaceUserItem = response.workspaceUser.toUserRecord()

            // The exchange result is returned unchanged, and apply only adds the socket start as a
            // side effect.
            return authService.exchangeTokens(workspaceItem, workspaceUserItem, response.exchangeToken)
                .apply {
                    if (this is Result.Success) {
                        webSocketService.initiateSocket()
                    }
                }
        }
    }

    data class Params(val leadId: String, val workspaceName: String)
}
