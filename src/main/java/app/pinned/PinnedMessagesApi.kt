package app.pinned

import com.alrilia.feature.channel.pinned.models.PinnedMessageInChannelDetails

import mr.c0_2

import or.f_2
import or.p_2
import or.s_2

interface PinnedMessagesApi {
    @f_2("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/channels/{channelId}/messages/pinned")
    suspend fun fetchPinnedMessages(
        @s_2("workspaceId") workspaceId: String,
        @s_2("workspaceUserId") workspaceUserId: String,
        @s_2("channelId") channelId: String
    ): c0_2<List<PinnedMessageInChannelDetails>>

    /**
     * Pin and unpin share one path shape and differ only in the last segment.
     */
    @p_2("workspaces/{workspaceId}/channels/{channelId}/workspaceUsers/{workspaceUserId}/messages/{messageId}/pin")
    suspend fun pinMessage(
        @s_2("workspaceId") workspaceId: String,
        @s_2("channelId") channelId: String,
        @s_2("workspaceUserId") workspaceUserId: String,
        @s_2("messageId") messageId: String
    ): c0_2<Unit>

    @p_2("workspaces/{workspaceId}/channels/{channelId}/workspaceUsers/{workspaceUserId}/messages/{messageId}/unpin")
    suspend fun unpinMessage(
        @s_2("workspaceId") workspaceId: String,
        @s_2("channelId") channelId: String,
        @s_2("workspaceUserId") workspaceUserId: String,
        @s_2("messageId") messageId: String
    ): c0_2<Unit>
}
