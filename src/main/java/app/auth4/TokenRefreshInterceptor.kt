/*
 * Attaches workspace auth tokens to OkHttp requests and, on a 401, refreshes the token under a
 * lock and retries. The workspace comes from the URL: the first segment on the files host,
 * otherwise the segment after "workspaces". If neither yields an id, the active workspace is used.
 * Credentials and the active id are cached lazily in one registry, which is reset after a
 * successful refresh so the new tokens are read. Concurrent 401s queue on refreshLock, and later
 * threads find the stored token already changed and simply retry with it.
 */
package app.auth4

import app.ui.ResettableLazy
import app.ui.LazyRegistry
import app.entities.CredentialsEntity
import timber.log.Timber
import app.workspace.WorkspacePreferences
import credentials.CredentialsRepository
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/** Refreshes the workspace token if the current one is expired! */
class TokenRefreshInterceptor(
  private val authApi: AuthApi,
  private val workspaceStore: CredentialsRepository,
  private val deviceInfo: WorkspacePreferences,
) : Interceptor {
  /**
   * This registry backs both lazy values below, so one reset makes the next access reload
   * credentials and the active workspace id.
   */
  val tokenCache = LazyRegistry()
  internal val credentials by ResettableLazy(tokenCache) { workspaceStore.allCredentials() }
  private val activeWorkspaceId by ResettableLazy(tokenCache) { deviceInfo.activeWorkspaceId }

  private val refreshLock = ReentrantLock()
  override fun intercept(chain: Interceptor.Chain): Response {
    val urlPathSegments = chain.request().url.pathSegments
    // indexOf gives -1 when there is no "workspaces" segment, and getOrNull(-1) is null, so the id
    // is empty. For example, /api/workspaces/w1/refresh gives index 1 and id "w1", and a trailing
    // "workspaces" gives "".
    val workspaceIdPathSegmentIndex = urlPathSegments.indexOf("workspaces")
    // file urls carry the workspace id as their first path segment
    val workspaceId =
      if ("https://files.chat.example".contains(chain.request().url.host)) {
        // The branch is chosen when the request host appears as a substring of the files URL
        // literal.
        chain.request().url.pathSegments[0]
      } else if (urlPathSegments.getOrNull(workspaceIdPathSegmentIndex) != null) {
        urlPathSegments.getOrNull(workspaceIdPathSegmentIndex + 1).orEmpty()
      } else {
        ""
      }

    // A blank id falls back to the active workspace, and missing credentials yield empty strings
    // rather than null.
    val (token, filesToken) =
      if (workspaceId.isNotBlank()) {
        Pair(credentials[workspaceId]?.token.orEmpty(), credentials[workspaceId]?.filesToken.orEmpty())
      } else {
        Pair(credentials[activeWorkspaceId]?.token.orEmpty(), credentials[activeWorkspaceId]?.filesToken.orEmpty())
      }

    var proceededRequest = proceedWithToken(chain, token, filesToken)

    // Only a 401 triggers the refresh path; every other status is returned unchanged.
    if (proceededRequest.code == 401) {
      // token expired so try to get new one; keep a copy with an empty body in case the refresh fails
      val mockedInvalidResponse =
        Response.Builder()
          .request(proceededRequest.request)
          .protocol(proceededRequest.protocol)
          .handshake(proceededRequest.handshake)
          .code(proceededRequest.code)
          .message(proceededRequest.message)
          .body("".toResponseBody())
          .headers(proceededRequest.headers)
          .receivedResponseAtMillis(proceededRequest.receivedResponseAtMillis)
          .sentRequestAtMillis(proceededRequest.sentRequestAtMillis)
          .build()

      // Closing the 401 response releases its connection before the chain is proceeded again; the
      // empty-bodied copy stands in for it if needed.
      proceededRequest.close()

      Timber.d("AUTH: Token expired, trying to refresh it!")
      // The refresh is keyed by the workspace id inside the token, not by the URL. If this yields
      // null, refreshToken returns false and the caller gets the 401 copy.
      val workspaceIdFromToken = AuthService.extractWorkspaceId(token)

      var refreshSuccess = false
      // Only one thread refreshes at a time. Threads waiting here then compare tokens and take the
      // already-refreshed branch.
      refreshLock.withLock {
        Timber.d("AUTH: Refreshing...")

        if (token == credentials[workspaceIdFromToken]?.token) {
          // the stored token is still the expired one, so nobody has refreshed it yet
          refreshSuccess = refreshToken(token)
        } else {
          Timber.d("AUTH: Already refreshed!")

          val refreshedToken =
            credentials[workspaceIdFromToken]?.token
              ?: ""
          val refreshedFilesToken = credentials[workspaceIdFromToken]?.filesToken ?: ""
          // Retries with whatever token is stored now, and return@withLock skips the
          // refresh-result handling below.
          proceededRequest = proceedWithToken(chain, refreshedToken, refreshedFilesToken)
          return@withLock
        }
        if (refreshSuccess) {
          val refreshedToken =
            credentials[workspaceIdFromToken]?.token
              ?: ""
          val refreshedFilesToken = credentials[workspaceIdFromToken]?.filesToken ?: ""
          // The cache was reset by refreshToken, so these lookups read the newly stored
          // credentials.
          proceededRequest = proceedWithToken(chain, refreshedToken, refreshedFilesToken)
        } else {
          // The original response is already closed, so a failed refresh hands back the copy with
          // the empty body.
          proceededRequest = mockedInvalidResponse
        }
      }
    }
    return proceededRequest
  }

  /**
   * Rebuilds the current chain request with the app headers, the chosen token and the device tag
   * as RequestId, then proceeds. The headers are added rather than replaced.
   */
  private fun proceedWithToken(chain: Interceptor.Chain, token: String, filesToken: String): Response {
    val originalRequest = chain.request()
    // file hosts are authorized with the files token
    val tokenUsed = if (originalRequest.url.host.contains("files")) filesToken else token
    val request =
      originalRequest
        .newBuilder()
        .addHeader("AppVersion", "android/2.3.8")
        .addHeader("App-Name", "mobile-android")
        .addHeader("AuthToken", tokenUsed)
        .addHeader("RequestId", deviceInfo.tag)
        .build()

    return chain.proceed(request)
  }

  /**
   * Refreshes synchronously and returns whether the HTTP call succeeded. A missing stored refresh
   * token is sent as an empty string. On success with a body, the stored entity is rewritten with
   * the new tokens and the old user id.
   */
  private fun refreshToken(token: String): Boolean {
    val workspaceId = AuthService.extractWorkspaceId(token)
    var success = false
    if (workspaceId != null) {
      val refreshToken =
        credentials[workspaceId]?.refreshToken ?: ""
      // execute() blocks the interceptor thread, which is why the Call variant is used instead of
      // the suspend one.
      val refreshRequest = authApi.refreshWorkspaceTokenCall(workspaceId, refreshToken).execute()
      val authResponse = refreshRequest.body()
      success = refreshRequest.isSuccessful

      if (success && authResponse != null) {
        workspaceStore.credentialsDao.apply {
          findById(workspaceId)?.let { workspaceCredentials ->

            val newCredentials =
              CredentialsEntity(
                workspaceId = workspaceId,
                token = authResponse.token,
                refreshToken = authResponse.refreshToken,
                filesToken = authResponse.filesToken,
                exchangeToken = authResponse.exchangeToken,
                userId = workspaceCredentials.userId,
              )

            // runBlocking waits for the insert to finish before the cache reset, so the retry
            // reads the new row.
            runBlocking { insertAll(newCredentials) }
            // reset the cache so the credentials are read again
            tokenCache.reset()
            Timber.d("AUTH: Token refreshed successfully!")
          }
        }
      }
    }
    return success
  }
}
