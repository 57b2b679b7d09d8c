/*
 * Declares the Retrofit endpoints for the message lifecycle, along with reminders, direct channels
 * and search. Each call is a suspend function returning a Response, so HTTP error statuses come
 * back as values to inspect rather than as thrown exceptions. Ids fill the braced path segments,
 * and payload objects are serialized into the request body. The repository extensions in this
 * package call into it, usually returning the Response unchanged.
 */
package app.conversation

import com.alrilia.feature.conversation.data.DirectChannelWithLastMessage
import com.alrilia.feature.conversation.data.Message
import com.alrilia.feature.conversation.data.MessageForShare
import com.alrilia.feature.conversation.data.MessageResponse
import com.alrilia.feature.conversation.data.MessageTextWithFiles
import com.alrilia.feature.conversation.data.SearchMessagesRequest
import com.alrilia.feature.conversation.data.SearchMessagesResponse
import com.alrilia.feature.conversation.remind_me.MessageReminder
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MessagesApi {
    /**
     * Posts new text and files as the sender named by workspaceUserId; on success the body is the
     * created Message.
     */
    @POST("workspaces/{workspaceId}/channels/{channelId}/workspaceUsers/{workspaceUserId}/messages")
    suspend fun sendMessage(
        @Body messageText: MessageTextWithFiles,
        @Path("workspaceId") workspaceId: String,
        @Path("channelId") channelId: String,
        @Path("workspaceUserId") workspaceUserId: String
    ): Response<Message>

    /**
     * Replaces the text of an existing message; the body is Unit, so only the status tells the
     * caller whether it worked.
     */
    @PUT("workspaces/{workspaceId}/channels/{channelId}/messages/{messageId}/text")
    suspend fun updateMessageText(
        @Path("workspaceId") workspaceId: String,
        @Path("channelId") channelId: String,
        @Path("messageId") messageId: String,
        @Body messageText: MessageTextWithFiles
    ): Response<Unit>

    /**
     * Same path as deleteMessage; only the HTTP verb decides whether the message is fetched or
     * deleted.
     */
    @GET("workspaces/{workspaceId}/channels/{channelId}/messages/{messageId}")
    suspend fun getMessage(
        @Path("workspaceId") workspaceId: String,
        @Path("channelId") channelId: String,
        @Path("messageId") messageId: String
    ): Response<Message>


    /**
     * Loads one page of channel messages; limit sets the page size, strategy is sent unchanged,
     * and a null cursor makes Retrofit leave that query parameter out.
     */
    @GET("workspaces/{workspaceId}/channels/{channelId}/messagesV1")
    suspend fun getChannelMessagesPage(
        @Path("workspaceId") workspaceId: String,
        @Path("channelId") channelId: String,
        @Query("limit") limit: Int,
        @Query("strategy") strategy: String,
        @Query("cursor") cursor: String?
    ): Response<MessageResponse>

    /**
     * Deletes the message itself; the reply copy at the replySentToChannel sub-path has its own
     * endpoint below.
     */
    @DELETE("workspaces/{workspaceId}/channels/{channelId}/messages/{messageId}")
    suspend fun deleteMessage(
        @Path("workspaceId") workspaceId: String,
        @Path("channelId") channelId: String,
        @Path("messageId") messageId: String
    ): Response<Unit>

    /**
     * Deletes at the replySentToChannel sub-path of a message, separate from deleting the message.
     */
    @DELETE("workspaces/{workspaceId}/channels/{channelId}/messages/{messageId}/replySentToChannel")
    suspend fun deleteReplySentToChannel(
        @Path("workspaceId") workspaceId: String,
        @Path("channelId") channelId: String,
        @Path("messageId") messageId: String
    ): Response<Unit>

    /**
     * The mode=withSelf query is fixed in the URL, so every call sends it; returns each direct
     * channel paired with its last message.
     */
    @GET("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/channels/direct?mode=withSelf")
    suspend fun getDirectChannelsWithLastMessage(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String
    ): Response<List<DirectChannelWithLastMessage>>

    /**
     * Shares the message described by the body as the given workspace user, returning the
     * resulting Message.
     */
    @POST("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/messages/share")
    suspend fun shareMessage(
        @Body messageForShare: MessageForShare,
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String
    ): Response<Message>

    /**
     * Creates a reminder for the given workspace user; the server returns a MessageReminder in the
     * body.
     */
    @POST("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/reminders/message")
    suspend fun createMessageReminder(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Body messageReminder: MessageReminder
    ): Response<MessageReminder>

    /**
     * Deletes a reminder by its reminder id, not by message id.
     */
    @DELETE("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/reminders/message/{reminderId}")
    suspend fun deleteMessageReminder(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("reminderId") reminderId: String
    ): Response<Unit>

    /**
     * Search is a POST so the criteria travel in the request body instead of query parameters.
     */
    @POST("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/messages/search")
    suspend fun searchMessages(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Body request: SearchMessagesRequest
    ): Response<SearchMessagesResponse>
}
