/*
 * Refreshes a workspace's tokens. It loads the stored credentials, sends their refresh token
 * through safeWebRequest, and on success writes the new tokens back while keeping the stored
 * userId.
 */
package credentials

import app.annotations2.safeWebRequest
import app.auth4.AuthApi
import app.entities.CredentialsEntity
import app.feature.handlers.Either
import app.interactor.UseCase
import com.alrilia.core.exception.Failure
import com.alrilia.feature.auth.api.AuthResponse

class RefreshTokenUseCase(
    private val authApi: AuthApi,
    private val credentialsRepository: CredentialsRepository,
) : UseCase<AuthResponse, RefreshTokenUseCase.Params>() {
    data class Params(
        val workspaceId: String,
    )

    override suspend fun execute(params: Params): Either<Failure, AuthResponse> {
        /**
         * Without stored credentials, this returns Failure.TooManyRequests and makes no network
         * call.
         */
        val credentials =
            credentialsRepository.getCredentials(params.workspaceId)
                ?: return Either.Failure2(Failure.TooManyRequests)

        when (
            val res =
                safeWebRequest {
                    authApi.refreshWorkspaceToken(params.workspaceId, credentials.refreshToken)
                }
        ) {
            is Either.Failure2 -> {
                // A failed request passes its error through and leaves the stored credentials
                // unchanged.
                return Either.Failure2(res.error)
            }

            is Either.Success -> {
                // The response carries no user id, so the entity copies userId from the stored
                // row.
                credentialsRepository.credentialsDao.insertAll(
                    CredentialsEntity(
                        workspaceId = params.workspaceId,
                        token = res.value.token,
                        refreshToken = res.value.refreshToken,
                        filesToken = res.value.filesToken,
                        exchangeToken = res.value.exchangeToken,
                        userId = credentials.userId,
                    ),
                )
                // The response is returned only after insertAll has finished, so a later read of
                // the credentials returns the new tokens.
                return Either.Success(res.value)
            }
        }
    }
}
