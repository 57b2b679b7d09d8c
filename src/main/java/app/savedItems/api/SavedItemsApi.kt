/*
 * Retrofit declarations that list a workspace user's saved items and mark a message or file as
 * saved with PATCH calls carrying a SaveItemRequest body. Each method is a suspend function
 * returning Response, so HTTP error statuses come back as a Response for the caller to check
 * instead of being thrown.
 */
package app.savedItems.api

import com.alrilia.feature.saved_items.api.SaveItemRequest
import com.alrilia.feature.saved_items.api.SavedItemsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query

interface SavedItemsApi {

    /**
     * limit and savedBefore are sent as plain string query parameters, and this interface does no
     * parsing or checks on them.
     */
    @GET("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/saved-items")
    suspend fun getSavedItems(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Query("limit") limit: String,
        @Query("savedBefore") savedBefore: String
    ): Response<SavedItemsResponse>

    @PATCH("workspaces/{workspaceId}/messages/{messageId}/workspaceUsers/{workspaceUserId}/saved")
    suspend fun saveMessage(
        @Path("workspaceId") workspaceId: String,
        @Path("messageId") messageId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Body saveItemRequest: SaveItemRequest
    ): Response<Unit>

    @PATCH("workspaces/{workspaceId}/files/{fileId}/workspaceUsers/{workspaceUserId}/saved")
    suspend fun saveFile(
        @Path("workspaceId") workspaceId: String,
        @Path("fileId") fileId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Body saveItemRequest: SaveItemRequest
    ): Response<Unit>
}
