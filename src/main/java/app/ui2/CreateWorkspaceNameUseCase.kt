/*
 * Creates a workspace and then signs the user into it. The device's default time zone is sent
 * along with the lead, name and organization fields. On success, the returned workspace and user
 * are converted, and the returned exchange token is traded for tokens. The socket starts only if
 * that exchange succeeds. The use case returns the exchange result, or the creation error if
 * creation fails.
 */
package app.ui2

import app.auth4.AuthService
import app.calls.scope.DateTimeUtils
import app.feature.handlers.Either
import app.interactor.UseCase
import app.socket.WebSocketService
import com.alrilia.core.exception.Failure

class CreateWorkspaceNameUseCase(
    private val authService: AuthService,
    private val webSocketService: WebSocketService,
) : UseCase<String, CreateWorkspaceNameUseCase.Params>() {
    override suspend fun execute(params: Params): Either<Failure, String> {
        val result = authService.createWorkspace(
            params.leadId,
            params.workspaceName,
            DateTimeUtils.defaultTimeZoneId(),
            params.fullName,
            params.organizationId,
        )

        // The failure is rewrapped because the creation result's success type is not String.
        return when (result) {
            is Either.Failure -> Either.Failure(result.error)
            is Either.Success -> {
                val workspace = result.value.workspace.toSummary()
                val workspaceUser = result.value.workspaceUser.toUserRecord()

                val tokenResult = authService.exchangeTokens(
                    item = workspace,
                    workspaceUser = workspaceUser,
                    token = result.value.exchangeToken,
                )

                // If the exchange fails, its failure is returned and no socket is opened.
                if (tokenResult is Either.Success) {
                    webSocketService.initiateSocket()
                }

                tokenResult
            }
        }
    }

    data class Params(
        val leadId: String,
        val workspaceName: String,
        val fullName: String,
        val organizationId: String?,
    )
}
