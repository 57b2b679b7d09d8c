/*
 * Declares the Retrofit endpoints for messages, direct-message channels, message sharing and
 * message reminders, all addressed under a workspace. Each @Path value is substituted into the URL
 * template, each @Query is appended to it, and each @Body is serialized by the converter the
 * Retrofit instance was built with. Every method is a suspend function that returns Response<T>,
 * so an HTTP error status comes back as a response to inspect rather than as an exception.
 * Transport failures are still thrown to the caller.
 */
package app.messages2

import com.alrilia.feature.conversation.data.DirectMessagesResponse
import com.alrilia.feature.conversation.data.Message
import com.alrilia.feature.conversation.data.MessageForShare
import com.alrilia.feature.conversation.data.MessageResponse
import com.alrilia.feature.conversation.data.MessageTextWithFiles
import com.alrilia.feature.conversation.remind_me.MessageReminder
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MessageApi {

    /**
     * Loads channel messages one page at a time. The server reads cursor together with strategy to
     * choose the page. All three query values are required, so a caller without a cursor still has
     * to pass a string.
     */
    @GET("workspaces/{workspaceId}/channels/{channelId}/messages")
    suspend fun getChannelMessages(
        @Path("workspaceId") workspaceId: String,
        @Path("channelId") channelId: String,
        @Query("limit") limit: Int,
        @Query("strategy") strategy: String,
        @Query("cursor") cursor: String,
    ): Response<MessageResponse>

    /**
     * Offset paging: skip is the number of items to pass over and limit is the page size. The v2
     * path segment is part of the URL, so a server change there breaks this call.
     */
    @GET("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/channels/direct/v2")
    suspend fun getDirectMessages(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Query("mode") mode: String,
        @Query("limit") limit: Int,
        @Query("skip") skip: Int,
    ): Response<DirectMessagesResponse>

    /**
     * Posts a new message as the given workspace user. The text and any files travel in the JSON
     * body, and the server returns the created Message.
     */
    @POST("workspaces/{workspaceId}/channels/{channelId}/workspaceUsers/{workspaceUserId}/messages")
    suspend fun sendChannelMessage(
        @Body messageText: MessageTextWithFiles,
        @Path("workspaceId") workspaceId: String,
        @Path("channelId") channelId: String,
        @Path("workspaceUserId") workspaceUserId: String,
    ): Response<Message>

    /**
     * Replaces a message's text. The body has the same type used for sending, and a success
     * carries no content.
     */
    @PUT("workspaces/{workspaceId}/channels/{channelId}/messages/{messageId}/text")
    suspend fun updateMessageText(
        @Path("workspaceId") workspaceId: String,
        @Path("channelId") channelId: String,
        @Path("messageId") messageId: String,
        @Body messageText: MessageTextWithFiles,
    ): Response<Unit>

    /**
     * The path is the same as getMessage's. Only the HTTP verb separates reading a message from
     * deleting it.
     */
    @DELETE("workspaces/{workspaceId}/channels/{channelId}/messages/{messageId}")
    suspend fun deleteMessage(
        @Path("workspaceId") workspaceId: String,
        @Path("channelId") channelId: String,
        @Path("messageId") messageId: String,
    ): Response<Unit>

    @GET("workspaces/{workspaceId}/channels/{channelId}/messages/{messageId}")
    suspend fun getMessage(
        @Path("workspaceId") workspaceId: String,
        @Path("channelId") channelId: String,
        @Path("messageId") messageId: String,
    ): Response<Message>

    /**
     * Shares a message on behalf of a workspace user. The body describes what is shared, and the
     * server returns the resulting Message.
     */
    @POST("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/messages/share")
    suspend fun shareMessage(
        @Body messageForShare: MessageForShare,
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
    ): Response<Message>

    /**
     * Reminders live under the workspace user, not the channel. The server echoes the stored
     * MessageReminder, which the caller needs for later deletion.
     */
    @POST("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/reminders/message")
    suspend fun createMessageReminder(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Body messageReminder: MessageReminder,
    ): Response<MessageReminder>

    /**
     * reminderId identifies a reminder returned by createMessageReminder.
     */
    @DELETE("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/reminders/message/{reminderId}")
    suspend fun deleteMessageReminder(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("reminderId") reminderId: String,
    ): Response<Unit>

    /**
     * Deletes the copy a thread reply sent to its channel, addressed by the reply's message id.
     */
    @DELETE("workspaces/{workspaceId}/channels/{channelId}/messages/{messageId}/replySentToChannel")
    suspend fun deleteReplySentToChannel(
        @Path("workspaceId") workspaceId: String,
        @Path("channelId") channelId: String,
        @Path("messageId") messageId: String,
    ): Response<Unit>

}
