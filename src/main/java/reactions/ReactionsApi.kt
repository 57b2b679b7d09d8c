/*
 * Declares Retrofit endpoints that add or remove one workspace user's reaction on a message. Both
 * are suspend calls returning Response<Unit>, so an HTTP error status comes back as an
 * unsuccessful response instead of being thrown.
 */
package reactions

import app.annotations2.NamedArg
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

interface ReactionsApi {

    @DELETE("workspaces/{workspaceId}/messages/{messageId}/workspaceUsers/{workspaceUserId}/reactions/{code}")
    suspend fun removeReaction(
        @Path("workspaceId") workspaceId: String,
        @Path("messageId") messageId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("code") code: String
    ): Response<Unit>

    /**
     * Unlike removal, the code is sent in the request body, marked with NamedArg, not in the path.
     */
    @POST("workspaces/{workspaceId}/messages/{messageId}/workspaceUsers/{workspaceUserId}/reactions")
    suspend fun addReaction(
        @Path("workspaceId") workspaceId: String,
        @Path("messageId") messageId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Body @NamedArg("code") code: String
    ): Response<Unit>
}
