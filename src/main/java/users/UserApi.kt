/*
 * Declares the Retrofit endpoint that fetches a single workspace user by workspace id and user id.
 */
package users

import com.alrilia.feature.workspace.WorkspaceUser
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface UserApi {

    /**
     * Returning Response lets the caller inspect HTTP status codes instead of handling them as
     * exceptions.
     */
    @GET("workspaces/{workspaceId}/workspaceUsers/{userId}")
    suspend fun getWorkspaceUser(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String,
    ): Response<WorkspaceUser>
}
