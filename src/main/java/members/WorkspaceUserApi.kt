package members

import com.alrilia.feature.workspace.WorkspaceUser
import mr.Response
import or.GET
import or.Path

interface WorkspaceUserApi {

    /**
     * Reached only when GetUserDetailsUseCase finds no cached user.
     */
    @GET("workspaces/{workspaceId}/workspaceUsers/{userId}")
    suspend fun getWorkspaceUser(
        @Path("workspaceId") workId: String?,
        @Path("userId") userId: String?,
    ): Response<WorkspaceUser>
}
