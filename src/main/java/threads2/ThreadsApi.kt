/*
 * Describes Retrofit suspend endpoints for message threads in a workspace: paging a message's
 * replies, listing unread and all threads, following or unfollowing a message, moving last-read
 * marks, posting to a message and leaving a thread. Every method returns a Retrofit Response, so a
 * non-2xx answer comes back as a value with its status and error body rather than as an exception.
 */
package threads2

import com.alrilia.feature.conversation.data.Message
import com.alrilia.feature.conversation.data.MessageTextWithFiles
import com.alrilia.feature.threads.data.api.model.Threads
import com.alrilia.feature.threads.data.api.model.ThreadsExcluded
import retrofit2.Response
import app.injection.ParamName
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ThreadsApi {

    /**
     * A null cursor (the first page) leaves the cursor out of the query.
     */
    @GET("workspaces/{workspaceId}/channels/{channelId}/messages/{messageId}/replies")
    suspend fun getReplies(
        @Path("workspaceId") workspaceId: String,
        @Path("channelId") channelId: String,
        @Path("messageId") messageId: String,
        @Query("limit") limit: Int,
        @Query("cursor") cursor: String?,
    ): Response<List<Message>>

    /**
     * Only the workspace and workspace user go in the path; no limit or cursor is sent.
     */
    @GET("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/threads/unread")
    suspend fun getUnreadThreads(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
    ): Response<List<Message>>

    /**
     * The exclusions travel as a JSON request body, which Retrofit accepts on POST but rejects on
     * GET.
     */
    @POST("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/threads/list/v2")
    suspend fun listThreads(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Body excluded: ThreadsExcluded,
    ): Response<Threads>

    /**
     * Follow and unfollow differ only in their last path segment; both name the acting workspace
     * user in the path and expect no response body.
     */
    @PUT("workspaces/{workspaceId}/channels/{channelId}/workspaceUsers/{workspaceUserId}/messages/{messageId}/follow")
    suspend fun followMessage(
        @Path("workspaceId") workspaceId: String,
        @Path("channelId") channelId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("messageId") messageId: String,
    ): Response<Unit>

    /**
     * Unlike leaveThread, whose unfollow path has no workspace user segment, this path names the
     * user explicitly.
     */
    @PUT("workspaces/{workspaceId}/channels/{channelId}/workspaceUsers/{workspaceUserId}/messages/{messageId}/unfollow")
    suspend fun unfollowMessage(
        @Path("workspaceId") workspaceId: String,
        @Path("channelId") channelId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("messageId") messageId: String,
    ): Response<Unit>

    /**
     * Sends the same PUT to the same URL as setMessageLastMark, but with no body.
     */
    @PUT("workspaces/{workspaceId}/channels/{channelId}/workspaceUsers/{workspaceUserId}/messages/{messageId}/lastmark")
    suspend fun markMessageLastMark(
        @Path("workspaceId") workspaceId: String,
        @Path("channelId") channelId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("messageId") messageId: String,
    ): Response<Unit>

    /**
     * Moves the mark for all of the user's threads at once, with no channel or message in the
     * path.
     */
    @PUT("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/threads/lastmark")
    suspend fun markThreadsLastMark(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
    ): Response<Unit>

    @PUT("workspaces/{workspaceId}/channels/{channelId}/workspaceUsers/{workspaceUserId}/messages/{messageId}/lastmark")
    suspend fun setMessageLastMark(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("channelId") channelId: String,
        @Path("messageId") messageId: String,
        @ParamName("lastMark") @Body lastMark: Long?,
    ): Response<Unit>

    /**
     * The text is declared first yet still goes in the body, because Retrofit matches parameters
     * by annotation, not position; the response holds the Message the server returns.
     */
    @POST("workspaces/{workspaceId}/channels/{channelId}/workspaceUsers/{workspaceUserId}/messages/{messageId}")
    suspend fun sendMessage(
        @Body text: MessageTextWithFiles,
        @Path("workspaceId") workspaceId: String,
        @Path("channelId") channelId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("messageId") messageId: String,
    ): Response<Message>

    /**
     * Takes the user out of the thread of [messageId]; answers with the thread root, whose
     * repliers are the users still following.
     */
    @PUT("workspaces/{workspaceId}/channels/{channelId}/messages/{messageId}/unfollow")
    suspend fun leaveThread(
        @Path("channelId") channelId: String,
        @Path("workspaceId") workspaceId: String,
        @Path("messageId") messageId: String,
    ): Response<Message>
}
