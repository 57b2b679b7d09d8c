/*
 * Declares the Retrofit endpoints for pinned messages: one GET that lists a channel's pinned
 * messages, and two PUTs that pin or unpin a single message. Each argument fills the URL
 * placeholder matching its @Path name, so parameter order in the signature does not decide its
 * position. Results are wrapped in Response so the caller can inspect the HTTP status.
 */
package app.navigation.args2

import com.alrilia.feature.channel.pinned.models.PinnedMessageInChannelDetails
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface PinnedMessagesApi {
    @GET("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/channels/{channelId}/messages/pinned")
    suspend fun fetchPinnedMessages(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("channelId") channelId: String
    ): Response<List<PinnedMessageInChannelDetails>>

    /**
     * Pin and unpin put channelId before workspaceUserId in the path, the reverse of the fetch
     * route. The body is empty, hence Unit.
     */
    @PUT("workspaces/{workspaceId}/channels/{channelId}/workspaceUsers/{workspaceUserId}/messages/{messageId}/pin")
    suspend fun pinMessage(
        @Path("workspaceId") workspaceId: String,
        @Path("channelId") channelId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("messageId") messageId: String
    ): Response<Unit>

    @PUT("workspaces/{workspaceId}/channels/{channelId}/workspaceUsers/{workspaceUserId}/messages/{messageId}/unpin")
    suspend fun unpinMessage(
        @Path("workspaceId") workspaceId: String,
        @Path("channelId") channelId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("messageId") messageId: String
    ): Response<Unit>
}
