/*
 * Retrofit call for one workspace user by workspace and user id, returning the raw Response for
 * the caller to check.
 */
package members

import com.alrilia.feature.workspace.WorkspaceUser
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface WorkspaceUserApi {

    @GET("workspaces/{workspaceId}/workspaceUsers/{userId}")
    suspend fun getWorkspaceUser(
        @Path("workspaceId") workId: String?,
        @Path("userId") userId: String?,
    ): Response<WorkspaceUser>
}
