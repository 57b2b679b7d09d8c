/*
 * Turns one of four login inputs into a stored session and returns the active workspace id.
 * execute picks the AuthService call for the input variant, wraps it in safeWebRequest, and passes
 * a successful response to handleLogin. handleLogin takes the workspace id from the token, saves
 * it as the active workspace in WorkspacePreferences, and stores the tokens through the DAO. Only
 * after both writes does it close the socket and reset the interceptor's token state.
 */
package app.auth.login

import app.auth.AuthService
import app.auth.acceptInviteSuspend
import app.auth.joinGroupJoinLinkSuspend
import app.auth.loginSuspend
import app.auth.TokenRefreshInterceptor

import app.database.dao.SyncStateDao

import app.entity.CredentialsEntity

import app.injection.safeWebRequest

import app.socket.WebSocketService

import app.usecase.UseCase

import app.workspace.WorkspacePreferences

import com.alrilia.core.exception.Failure
import com.alrilia.feature.auth.api.AuthResponse

import result.Result

class LoginUseCase(
    private val authService: AuthService,
    private val credentialsDao: SyncStateDao,
    private val authInterceptor: TokenRefreshInterceptor,
    private val workspaceContext: WorkspacePreferences,
    private val webSocketService: WebSocketService,
) : UseCase<String, LoginUseCase.LoginInput>() {
    sealed class LoginInput {
        data class Manual(val workspaceId: String, val email: String, val password: String) : LoginInput()
        data class Invite(val invitationCode: String, val name: String) : LoginInput()
        data class LinkInvite(val invitationCode: String, val name: String, val leadId: String) : LoginInput()
        /**
         * Carries no data, so all instances are equal and share one hash code; toString lists
         * every login field as null.
         */
        class OnWorkspaceCreation : LoginInput() {
            override fun hashCode(): Int = javaClass.hashCode()

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is OnWorkspaceCreation) return false
                return true
            }

            override fun toString(): String =
                "OnWorkspaceCreation(workspaceId=null, userId=null, email=null, password=null)"
        }
    }

    public override suspend fun execute(params: LoginInput): Result<Failure, String> {
        val response = when (params) {
            is LoginInput.Manual -> safeWebRequest {
                authService.loginSuspend(params.workspaceId, params.email, params.password)
            }

            is LoginInput.Invite -> safeWebRequest {
                authService.acceptInviteSuspend(params.invitationCode, params.name)
            }

            is LoginInput.LinkInvite -> safeWebRequest {
                authService.joinGroupJoinLinkSuspend(params.invitationCode, params.name, params.leadId)
            }

            is LoginInput.OnWorkspaceCreation -> safeWebRequest {
                // Workspace-creation login sends null for workspace, email and password.
                authService.loginSuspend(null, null, null)
            }
        }

        // A request failure passes through unchanged; a success goes to handleLogin with no user
        // id, so the saved credentials always have userId null.
        return when (response) {
            is Result.Failure -> Result.Failure(response.a)
            is Result.Success -> handleLogin(response = response.b, userId = null)
        }
    }

    private suspend fun handleLogin(
        response: AuthResponse?,
        userId: String?
    ): Result<Failure, String> {
        // A null response gives ExpiredFailure, an empty token gives TimeoutFailure, and only a
        // non-empty token leads to anything being saved.
        return when {
            (response == null) -> Result.Failure(Failure.ExpiredFailure)

            (response.token.length > 0) -> {
                // If the token yields no workspace id, nothing is written and ExpiredFailure is
                // returned.
                val workspaceId = AuthService.getWorkspaceIdFromToken(response.token)
                    ?: return Result.Failure(Failure.ExpiredFailure)

                workspaceContext.saveString(
                    key = "ACTIVE_WORKSPACE",
                    value = workspaceId
                )

                credentialsDao.saveSyncStates(
                    arrayOf(
                        CredentialsEntity(
                            workspaceId = workspaceId,
                            token = response.token,
                            refreshToken = response.refreshToken,
                            filesToken = response.filesToken,
                            userId = userId
                        )
                    )
                )

                // If either write above throws, these steps are skipped and the socket and token
                // state stay as they were.
                webSocketService.closeSocket()
                authInterceptor.tokenState.reset()

                Result.Success(workspaceId)
            }

            else -> Result.Failure(Failure.TimeoutFailure)
        }
    }
}
