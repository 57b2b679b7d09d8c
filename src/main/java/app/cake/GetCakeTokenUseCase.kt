package app.cake

import app.annotations2.safeWebRequest
import app.feature.handlers.Either
import app.interactor.UseCase
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure
import com.alrilia.feature.cake.api.model.CakeTokenRequest
import com.alrilia.feature.workspace.WorkspaceRepository
import cake.CakeApi
import credentials.CredentialsRepository
import credentials.RefreshTokenUseCase
import com.auth0.android.jwt.JWT
import org.threeten.bp.Instant

/**
 * Gets a token for Cake authentication.
 *
 * The exchange token of the active workspace is refreshed if needed and then exchanged
 * with the Cake backend for a Cake authentication token.
 *
 * Returns the Cake token together with the organization id of the active workspace.
 */
class GetCakeTokenUseCase(
    private val workspaceContext: WorkspacePreferences,
    private val cakeApi: CakeApi,
    private val workspaceRepository: WorkspaceRepository,
    private val credentialsRepository: CredentialsRepository,
    private val refreshTokenUseCase: RefreshTokenUseCase,
) : UseCase<CakeToken, Unit>() {

    override suspend fun execute(params: Unit): Either<Failure, CakeToken> {
        return run()
    }

    suspend fun run(): Either<Failure, CakeToken> {
        // Each missing lookup ends the call with its own Left before any network work.
        val workspaceId = workspaceContext.getActiveWorkspaceId()
            ?: return Either.Failure(Failure.TooManyRequests)
        val organizationId = workspaceRepository.workspacesDao.getWorkspaceById(workspaceId)?.organizationId
            ?: return Either.Failure(Failure.TimeoutFailure)

        val credentials = credentialsRepository.getCredentials(workspaceId)
        val existingToken = credentials?.exchangeToken
        val existingTokenExpirationTime = if (existingToken.isNullOrBlank()) {
            null
        } else {
            // Reads the "exp" claim of the JWT
            runCatching {
                JWT(existingToken).getClaim("exp").asLong()
            }.getOrNull()
        }

        // A missing, unreadable or soon expiring token is refreshed first
        val exchangeToken = if (existingTokenExpirationTime == null || existingTokenExpirationTime - 30 - Instant.now().epochSecond < 0) {
            // A failed refresh is returned unchanged and no Cake request is made.
            val refreshResult = refreshTokenUseCase.run(
                RefreshTokenUseCase.Params(workspaceId)
            )
            if (refreshResult !is Either.Right) {
                return Either.Failure((refreshResult as Either.Left).value)
            }
            refreshResult.value.exchangeToken
        } else {
            existingToken
        }

        // Network errors are turned into a Left by safeWebRequest instead of being thrown.
        val cakeTokenResult = safeWebRequest { cakeApi.exchangeCakeToken(CakeTokenRequest(exchangeToken!!)) }

        // The Cake token from the response is paired with the organizationId read earlier.
        return if (cakeTokenResult is Either.Right) {
            Either.Right(
                CakeToken(
                    token = cakeTokenResult.value.token,
                    organizationId = organizationId
                )
            )
        } else {
            Either.Failure((cakeTokenResult as Either.Left).value)
        }
    }
}
