/*
 * Declares the Retrofit calls for message drafts inside a workspace. Creating and listing use the
 * workspace user path, while update and delete address a draft only by workspace and draft id.
 * Every call is a suspend function returning a Response, so callers check the HTTP status
 * themselves instead of catching an error for non-success codes.
 */
package app.draft.action

import com.alrilia.feature.home.drafts_and_scheduled.drafts.data.DraftMessage
import com.alrilia.feature.home.drafts_and_scheduled.drafts.data.DraftMessageTextWithFiles
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface DraftApi {
    @POST("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/drafts")
    suspend fun createWorkspaceUserDraft(
        @Body draft: DraftMessageTextWithFiles,
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
    ): Response<DraftMessage>

    @GET("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/drafts")
    suspend fun getWorkspaceUserDrafts(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
    ): Response<List<DraftMessage>>

    @PUT("workspaces/{workspaceId}/drafts/{id}")
    suspend fun updateDraft(
        @Body draft: DraftMessageTextWithFiles,
        @Path("workspaceId") workspaceId: String,
        @Path("id") id: String,
    ): Response<DraftMessage>

    /**
     * deleteFiles is sent as a query flag. The Unit body means only the status matters.
     */
    @DELETE("workspaces/{workspaceId}/drafts/{id}")
    suspend fun deleteDraft(
        @Path("workspaceId") workspaceId: String,
        @Path("id") id: String,
        @Query("deleteFiles") deleteFiles: Boolean,
    ): Response<Unit>
}
