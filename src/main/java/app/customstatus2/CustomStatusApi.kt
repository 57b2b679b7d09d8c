/*
 * Declares suspend Retrofit calls on a workspace user's customStatus resource. Each call is
 * addressed by the workspace id and workspace user id path segments, and each returns only the
 * HTTP response with no body.
 */
package app.customstatus2

import com.alrilia.feature.custom_status.api.CustomStatusRequest
import com.alrilia.feature.custom_status.api.RemoveRecentRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.PATCH
import retrofit2.http.Path

interface CustomStatusApi {
    /**
     * Sends an HTTP DELETE to the customStatus path. Callers get only the Response, so they must
     * read success from its status code.
     */
    @DELETE("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/customStatus")
    suspend fun getCustomStatus(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
    ): Response<Unit>

    @PATCH("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/customStatus")
    suspend fun updateCustomStatus(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Body customStatusRequest: CustomStatusRequest
    ): Response<Unit>

    /**
     * Uses a separate removeRecent sub-path, and the request body names the recent status to drop.
     */
    @PATCH("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/customStatus/removeRecent")
    suspend fun removeRecentCustomStatus(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Body request: RemoveRecentRequest
    ): Response<Unit>
}
