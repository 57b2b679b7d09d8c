/*
 * Adds authentication headers to every OkHttp request and, on a 401, refreshes the access token
 * and retries once. The access, files and refresh tokens are read lazily from the active
 * workspace's stored credentials and cached in lazies tied to tokenState. A successful refresh
 * writes new credentials and resets tokenState so the next reads pick them up. refreshLock lets
 * only one refresh run at a time, and a waiting request skips the refresh if the token changed
 * while it waited.
 */
package app.auth

import app.database.dao.SyncStateDao
import app.entity.CredentialsEntity
import app.ui.LazyRegistry
import app.ui.ResettableLazy
import app.workspace.WorkspacePreferences
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import timber.log.Timber
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class TokenRefreshInterceptor(
    private val api: AuthApi,
    private val credentialsDao: SyncStateDao,
    private val deviceInfo: WorkspacePreferences,
) : Interceptor {

    /**
     * Shared by the three token caches below; refreshToken() resets it after storing new
     * credentials.
     */
    val tokenState = LazyRegistry()

    /**
     * Falls back to an empty string when there is no active workspace or no stored credentials for
     * it.
     */
    private val tokenCache = ResettableLazy(tokenState) { currentSession()?.token ?: "" }
    private val token by tokenCache

    private val filesTokenCache = ResettableLazy(tokenState) { currentSession()?.filesToken ?: "" }
    private val filesToken by filesTokenCache

    /** The token of the files host, as sent with file requests; empty when signed out. */
    @JvmName("currentFilesToken")
    fun getFilesToken(): String = filesToken

    private val refreshTokenCache = ResettableLazy(tokenState) { currentSession()?.refreshToken ?: "" }
    private val refreshToken by refreshTokenCache

    private val refreshLock = ReentrantLock()

    private fun currentSession(): CredentialsEntity? {
        return deviceInfo.getActiveWorkspaceId()?.let { credentialsDao.findSyncState(it) }
    }

    /**
     * Uses the files token for any host whose name contains files and the access token otherwise.
     * Each call builds on the original request, so a retry does not add a second set of headers.
     */
    private fun proceedWithAuth(chain: Interceptor.Chain, token: String, filesToken: String): Response {
        val authToken = if (chain.request().url.host.contains("files")) {
            filesToken
        } else {
            token
        }
        val request = chain.request().newBuilder()
            .addHeader("AppVersion", "android/2.0.7")
            .addHeader("App-Name", "mobile-android")
            .addHeader("AuthToken", authToken)
            .addHeader("RequestId", WorkspacePreferences.preferenceKey).build()
        return chain.proceed(request)
    }

    /**
     * Returns false without a network call when no workspace id can be read from the current
     * token. Returns true on a successful response even if no stored row exists to update. New
     * credentials keep the stored userId. An IOException from execute() propagates.
     */
    private fun refreshToken(): Boolean {
        val refreshSuccess: Boolean
        val workspaceId = AuthService.getWorkspaceIdFromToken(token)
        if (workspaceId != null) {
            val response = api.refreshToken(workspaceId, refreshToken).execute()
            refreshSuccess = response.isSuccessful
            response.body()?.let {
                credentialsDao.findSyncState(workspaceId)?.let { credentials ->
                    credentialsDao.upsertSyncStates(
                        CredentialsEntity(
                            workspaceId,
                            it.token,
                            it.refreshToken,
                            it.filesToken,
                            credentials.userId,
                        ),
                    )
                    tokenState.reset()
                    Timber.d("AUTH: Token refreshed successfully!")
                }
            }
        } else {
            refreshSuccess = false
        }
        return refreshSuccess
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val intercepted = proceedWithAuth(chain, token, filesToken)
        if (intercepted.code == 401) {
            // Empty-bodied copy of the 401 response, returned when the token cannot be refreshed
            var retryResult = Response.Builder()
                .request(intercepted.request)
                .protocol(intercepted.protocol)
                .handshake(intercepted.handshake)
                .code(intercepted.code)
                .message(intercepted.message)
                .body("".toResponseBody())
                .headers(intercepted.headers)
                .receivedResponseAtMillis(intercepted.receivedResponseAtMillis)
                .sentRequestAtMillis(intercepted.sentRequestAtMillis)
                .build()
            intercepted.close()
            Timber.d("AUTH: Token expired, trying to refresh it!")
            // Captured before waiting for the lock, so a changed token after the wait shows
            // another request already refreshed it.
            val currentToken = token
            refreshLock.withLock {
                Timber.d("AUTH: Refreshing...")
                // Another request may have refreshed the token while this one waited for the lock
                if (currentToken != token) {
                    Timber.d("AUTH: Already refreshed!")
                    retryResult = proceedWithAuth(chain, token, filesToken)
                } else if (refreshToken()) {
                    retryResult = proceedWithAuth(chain, token, filesToken)
                }
            }
            return retryResult
        }
        return intercepted
    }
}
