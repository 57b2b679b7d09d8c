/*
 * Retrofit declarations for a workspace user's custom status: set it, delete it, and send a
 * removeRecent request. All three address the same path by workspace and workspace user id and
 * return Response<Unit>, so callers only read the status.
 */
package custom.status.api

import com.alrilia.feature.custom_status.api.CustomStatusRequest
import com.alrilia.feature.custom_status.api.RemoveRecentRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.PUT
import retrofit2.http.Path
import kotlin.Unit

interface CustomStatusApi {
    @PUT("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/customStatus")
    suspend fun updateCustomStatus(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Body customStatusRequest: CustomStatusRequest
    ): Response<Unit>

    /**
     * Takes no body; the two path ids alone identify the status.
     */
    @DELETE("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/customStatus")
    suspend fun deleteCustomStatus(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String
    ): Response<Unit>

    /**
     * Using PUT on a sub-path instead of DELETE lets this call send a RemoveRecentRequest body.
     */
    @PUT("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/customStatus/removeRecent")
    suspend fun removeRecentCustomStatus(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Body removeRecentRequest: RemoveRecentRequest
    ): Response<Unit>
}
