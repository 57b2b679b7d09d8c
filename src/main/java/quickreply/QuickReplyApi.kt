/*
 * Declares the Retrofit endpoints a quick reply uses to post a new channel message or update an
 * existing one, each sending the message body, workspace, channel and workspace user path ids, and
 * AuthToken and RequestId headers.
 */
package quickreply

import com.alrilia.feature.conversation.data.Message
import com.alrilia.feature.conversation.data.MessageTextWithFiles
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface QuickReplyApi {

    /**
     * The names passed to Path must stay identical to the braced segments of this path.
     */
    @POST("workspaces/{workspaceId}/channels/{channelId}/workspaceUsers/{workspaceUserId}/messages")
    suspend fun postMessage(
        @Body files: MessageTextWithFiles,
        @Path("workspaceId") workspaceId: String,
        @Path("channelId") channelId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Header("AuthToken") authToken: String,
        @Header("RequestId") requestId: String
    ): Response<Message>

    /**
     * Adds the messageId segment to postMessage's path; returning Response means HTTP error codes
     * arrive in the result, not as an exception.
     */
    @POST("workspaces/{workspaceId}/channels/{channelId}/workspaceUsers/{workspaceUserId}/messages/{messageId}")
    suspend fun updateMessage(
        @Body files: MessageTextWithFiles,
        @Path("workspaceId") workspaceId: String,
        @Path("channelId") channelId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("messageId") messageId: String,
        @Header("AuthToken") authToken: String,
        @Header("RequestId") requestId: String
    ): Response<Message>

}
