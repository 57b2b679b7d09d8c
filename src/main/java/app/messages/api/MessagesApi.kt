/*
 * Declares the Retrofit endpoints for reading, following and editing messages and threads in a
 * workspace. Each suspend call fills its URL placeholders from the @Path arguments. Each returns a
 * Response, so HTTP error statuses come back as a non-successful response rather than an
 * exception. Network failures still throw to the caller.
 */
package app.messages.api

import app.annotations2.NamedArg
import com.alrilia.feature.conversation.data.Message
import com.alrilia.feature.conversation.data.MessageTextWithFiles
import com.alrilia.feature.threads.data.api.model.Threads
import com.alrilia.feature.threads.data.api.model.ThreadsExcluded
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MessagesApi {
    /**
     * Sends no body; the workspace and user in the path alone pick which threads are marked.
     */
    @PATCH("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/threads/lastmark")
    suspend fun markThreadsRead(@Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String): Response<Unit>

    @PATCH("workspaces/{workspaceId}/channels/{channelId}/workspaceUsers/{workspaceUserId}/messages/{messageId}/follow")
    suspend fun followMessage(@Path("workspaceId") workspaceId: String,
        @Path("channelId") channelId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("messageId") messageId: String): Response<Unit>

    /**
     * Same PATCH path as markMessageRead, but it sends lastMark as the body. Path values bind by
     * name, so the parameter order here (workspaceUserId before channelId) differs from the URL.
     * Positional callers must follow the declared order, not the path.
     */
    @PATCH("workspaces/{workspaceId}/channels/{channelId}/workspaceUsers/{workspaceUserId}/messages/{messageId}/lastmark")
    suspend fun setMessageLastMark(@Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("channelId") channelId: String,
        @Path("messageId") messageId: String,
        @Body @NamedArg("lastMark") lastMark: Long?
    ): Response<Unit>

    /**
     * Shares the path of setMessageLastMark but sends no body, so the server receives no explicit
     * mark value.
     */
    @PATCH("workspaces/{workspaceId}/channels/{channelId}/workspaceUsers/{workspaceUserId}/messages/{messageId}/lastmark")
    suspend fun markMessageRead(@Path("workspaceId") workspaceId: String,
        @Path("channelId") channelId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("messageId") messageId: String): Response<Unit>

    @PATCH("workspaces/{workspaceId}/channels/{channelId}/workspaceUsers/{workspaceUserId}/messages/{messageId}/unfollow")
    suspend fun unfollowMessage(@Path("workspaceId") workspaceId: String,
        @Path("channelId") channelId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("messageId") messageId: String): Response<Unit>

    /**
     * Edits go out as a POST to the message's own path, with the new text and files as the body.
     * On success the Response body holds the resulting Message.
     */
    @POST("workspaces/{workspaceId}/channels/{channelId}/workspaceUsers/{workspaceUserId}/messages/{messageId}")
    suspend fun editMessage(@Body message: MessageTextWithFiles,
        @Path("workspaceId") workspaceId: String,
        @Path("channelId") channelId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("messageId") messageId: String): Response<Message>

    /**
     * Uses POST instead of GET so that the exclusion set can travel in the request body.
     */
    @POST("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/threads/list/v2")
    suspend fun listThreads(@Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Body threadsExcluded: ThreadsExcluded): Response<Threads>

    @GET("workspaces/{workspaceId}/channels/{channelId}/messages/{messageId}/replies")
    suspend fun listReplies(@Path("workspaceId") workspaceId: String,
        @Path("channelId") channelId: String,
        @Path("messageId") messageId: String,
        @Query("limit") limit: Int,
        @Query("cursor") cursor: String?): Response<List<Message>>

    @GET("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/threads/unread")
    suspend fun listUnreadThreads(@Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String): Response<List<Message>>
}
