/*
 * Fetches the socket URL through the repository's api and returns Retrofit's Response unchanged.
 */
package app.workspace

import com.alrilia.feature.events.SocketUrl
import com.alrilia.feature.workspace.WorkspaceRepository
import retrofit2.Response

suspend fun getWebSocketUrl(
    repository: WorkspaceRepository
): Response<SocketUrl> = repository.api.getWebSocketUrl()
