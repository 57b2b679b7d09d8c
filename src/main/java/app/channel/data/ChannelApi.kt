package app.channel.data

import com.alrilia.feature.channel.ChannelNotificationSettingsRequest
import com.alrilia.feature.channel.NewChannelRequest
import com.alrilia.feature.channel.data.Channel
import com.alrilia.feature.channel.data.ChannelData
import com.alrilia.feature.channel.data.ChannelMasked
import com.alrilia.feature.channel.data.ChannelSectionsResponse
import app.network.coroutines.a0_2
import hr.a_2
import hr.b_2
import hr.f_2
import hr.o_2
import hr.p_2
import hr.s_2
import network.BodyField

/**
 * Each path placeholder in braces is filled from the parameter annotated with the same name. Body
 * parameters marked with BodyField contribute a single named key instead of a whole object. Every
 * call suspends and returns its result wrapped in a0_2.
 */
interface ChannelApi {

    @f_2("workspaces/{workspaceId}/channels/{channelId}")
    suspend fun getChannel(
        @s_2("workspaceId") workspaceId: String,
        @s_2("channelId") channelId: String,
    ): a0_2<ChannelData>

    @o_2("workspaces/{workspaceId}/channels")
    suspend fun createChannel(
        @s_2("workspaceId") workspaceId: String,
        @a_2 newChannel: NewChannelRequest,
    ): a0_2<ChannelData>

    /**
     * Deleting uses the channel path without the workspace-user segment. archiveChannel and
     * unarchiveChannel instead append a suffix to that path.
     */
    @b_2("workspaces/{workspaceId}/channels/{channelId}")
    suspend fun deleteChannel(
        @s_2("workspaceId") workspaceId: String,
        @s_2("channelId") channelId: String,
    ): a0_2<Unit>

    @p_2("workspaces/{workspaceId}/channels/{channelId}/archive")
    suspend fun archiveChannel(
        @s_2("workspaceId") workspaceId: String,
        @s_2("channelId") channelId: String,
    ): a0_2<Unit>

    @p_2("workspaces/{workspaceId}/channels/{channelId}/unarchive")
    suspend fun unarchiveChannel(
        @s_2("workspaceId") workspaceId: String,
        @s_2("channelId") channelId: String,
    ): a0_2<Unit>

    /**
     * This endpoint and the two below share one base path. The suffix selects full ChannelData,
     * Channel or ChannelMasked elements.
     */
    @f_2("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/channels")
    suspend fun getWorkspaceChannels(
        @s_2("workspaceId") workspaceId: String,
        @s_2("workspaceUserId") workspaceUserId: String,
    ): a0_2<List<ChannelData>>

    @f_2("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/channels/my")
    suspend fun getMyChannels(
        @s_2("workspaceId") workspaceId: String,
        @s_2("workspaceUserId") workspaceUserId: String,
    ): a0_2<List<Channel>>

    @f_2("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/channels/masked")
    suspend fun getMaskedChannels(
        @s_2("workspaceId") workspaceId: String,
        @s_2("workspaceUserId") workspaceUserId: String,
    ): a0_2<List<ChannelMasked>>

    @f_2("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/channels/sections")
    suspend fun getChannelSections(
        @s_2("workspaceId") workspaceId: String,
        @s_2("workspaceUserId") workspaceUserId: String,
    ): a0_2<ChannelSectionsResponse>

    /**
     * Same path and annotation as updateLastMark. This variant sends no body, while updateLastMark
     * sends an explicit lastMark.
     */
    @p_2("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/channels/{channelId}/lastmark")
    suspend fun markChannelAsRead(
        @s_2("workspaceId") workspaceId: String,
        @s_2("workspaceUserId") workspaceUserId: String,
        @s_2("channelId") channelId: String,
    ): a0_2<Unit>

    /**
     * The body carries only the name key. renameChannel and updateDescription both target channel
     * paths under the workspace user.
     */
    @p_2("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/channels/{channelId}/name")
    suspend fun renameChannel(
        @s_2("workspaceId") workspaceId: String,
        @s_2("workspaceUserId") workspaceUserId: String,
        @s_2("channelId") channelId: String,
        @a_2 @BodyField("name") name: String,
    ): a0_2<Unit>

    @p_2("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/channels/{channelId}/description")
    suspend fun updateDescription(
        @s_2("workspaceId") workspaceId: String,
        @s_2("workspaceUserId") workspaceUserId: String,
        @s_2("channelId") channelId: String,
        @a_2 @BodyField("description") description: String,
    ): a0_2<Unit>

    /**
     * lastMark is nullable, so a null value is passed through as-is.
     */
    @p_2("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/channels/{channelId}/lastmark")
    suspend fun updateLastMark(
        @s_2("workspaceId") workspaceId: String,
        @s_2("workspaceUserId") workspaceUserId: String,
        @s_2("channelId") channelId: String,
        @a_2 @BodyField("lastMark") lastMark: Long?,
    ): a0_2<Unit>

    @p_2("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/channels/{channelId}/mute")
    suspend fun muteChannel(
        @s_2("workspaceId") workspaceId: String,
        @s_2("workspaceUserId") workspaceUserId: String,
        @s_2("channelId") channelId: String,
    ): a0_2<Unit>

    @p_2("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/channels/{channelId}/unmute")
    suspend fun unmuteChannel(
        @s_2("workspaceId") workspaceId: String,
        @s_2("workspaceUserId") workspaceUserId: String,
        @s_2("channelId") channelId: String,
    ): a0_2<Unit>

    /**
     * participantIds is sent as a list under one key; the created channel comes back as
     * ChannelData.
     */
    @o_2("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/channels/direct")
    suspend fun createDirectChannel(
        @s_2("workspaceId") workspaceId: String,
        @s_2("workspaceUserId") workspaceUserId: String,
        @a_2 @BodyField("participantIds") participantIds: List<String>,
    ): a0_2<ChannelData>

    @p_2("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/channels/{channelId}/hide")
    suspend fun hideChannel(
        @s_2("workspaceId") workspaceId: String,
        @s_2("workspaceUserId") workspaceUserId: String,
        @s_2("channelId") channelId: String,
    ): a0_2<Unit>

    @p_2("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/channels/{channelId}/show")
    suspend fun showChannel(
        @s_2("workspaceId") workspaceId: String,
        @s_2("workspaceUserId") workspaceUserId: String,
        @s_2("channelId") channelId: String,
    ): a0_2<Unit>

    @p_2("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/channels/{channelId}/notificationSettings")
    suspend fun updateNotificationSettings(
        @s_2("workspaceId") workspaceId: String,
        @s_2("workspaceUserId") workspaceUserId: String,
        @s_2("channelId") channelId: String,
        @a_2 request: ChannelNotificationSettingsRequest,
    ): a0_2<Unit>

    /**
     * Adds several users in one call. removeChannelUser takes one user per call, by path.
     */
    @o_2("workspaces/{workspaceId}/channels/{channelId}/users")
    suspend fun addChannelUsers(
        @s_2("workspaceId") workspaceId: String,
        @s_2("channelId") channelId: String,
        @a_2 @BodyField("userIds") userIds: List<String>,
    ): a0_2<Unit>

    @b_2("workspaces/{workspaceId}/channels/{channelId}/users/{userId}")
    suspend fun removeChannelUser(
        @s_2("workspaceId") workspaceId: String,
        @s_2("channelId") channelId: String,
        @s_2("userId") userId: String,
    ): a0_2<Unit>
}
