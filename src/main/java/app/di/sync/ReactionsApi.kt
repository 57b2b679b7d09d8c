/*
 * Declares the Retrofit endpoints that add and remove one workspace user's emoji reaction on a
 * message, each addressed by workspace, message and workspace user ids in the path.
 */
package app.di.sync

import app.injection.ParamName
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

interface ReactionsApi {
    @POST("workspaces/{workspaceId}/messages/{messageId}/workspaceUsers/{workspaceUserId}/reactions")
    suspend fun addReaction(
            @Path("workspaceId") workspaceId: String,
            @Path("messageId") messageId: String,
            @Path("workspaceUserId") workspaceUserId: String,
            @Body @ParamName("code") code: String
    ): Response<Unit>

    /**
     * Unlike addReaction, the emoji code goes in the path rather than the body; both return a bare
     * Response, so callers must check its status themselves.
     */
    @DELETE("workspaces/{workspaceId}/messages/{messageId}/workspaceUsers/{workspaceUserId}/reactions/{code}")
    suspend fun removeReaction(
            @Path("workspaceId") workspaceId: String,
            @Path("messageId") messageId: String,
            @Path("workspaceUserId") workspaceUserId: String,
            @Path("code") code: String
    ): Response<Unit>

}
