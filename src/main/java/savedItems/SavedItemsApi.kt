/*
 * Retrofit endpoints for one workspace user's saved items: a paged read filtered by limit and
 * savedBefore, and two PUTs that set the saved state of a file or a message. Each call returns a
 * Retrofit Response.
 */
package savedItems

import com.alrilia.feature.saved_items.api.SaveItemRequest
import com.alrilia.feature.saved_items.api.SavedItemsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface SavedItemsApi {
    /**
     * Both query values are required strings, and Retrofit appends them to the URL as limit and
     * savedBefore.
     */
    @GET("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/saved-items")
    suspend fun getSavedItems(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Query("limit") limit: String,
        @Query("savedBefore") savedBefore: String
    ): Response<SavedItemsResponse>

    /**
     * With a Response return type, Retrofit does not throw on HTTP error codes, so callers must
     * check isSuccessful themselves.
     */
    @PUT("workspaces/{workspaceId}/files/{fileId}/workspaceUsers/{workspaceUserId}/saved")
    suspend fun saveFileItem(
        @Path("workspaceId") workspaceId: String,
        @Path("fileId") fileId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Body setSavedRequest: SaveItemRequest
    ): Response<Unit>


    /**
     * Same as saveFileItem but keyed by messageId; the SaveItemRequest is serialized as the
     * request body by the Retrofit converter.
     */
    @PUT("workspaces/{workspaceId}/messages/{messageId}/workspaceUsers/{workspaceUserId}/saved")
    suspend fun saveMessageItem(
        @Path("workspaceId") workspaceId: String,
        @Path("messageId") messageId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Body setSavedRequest: SaveItemRequest
    ): Response<Unit>
}
