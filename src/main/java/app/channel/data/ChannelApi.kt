/*
 * Declares the Retrofit endpoints for channels. They cover fetching, creating, deleting and
 * archiving channels, reading the per-user channel lists, and changing one member's view of a
 * channel, such as its read mark, mute state, visibility and notification settings. Paths fall
 * into two scopes: those under a workspace alone, and those under a workspace user, which carry
 * both IDs. Most state-changing endpoints answer Response<Unit>, so callers learn the outcome from
 * the status code alone. Under Retrofit a non-2xx status still returns a Response instead of
 * throwing, while transport failures are thrown from the suspending call.
 */
package app.channel.data

import com.alrilia.feature.channel.ChannelNotificationSettingsRequest
import com.alrilia.feature.channel.NewChannelRequest
import com.alrilia.feature.channel.data.Channel
import com.alrilia.feature.channel.data.ChannelData
import com.alrilia.feature.channel.data.ChannelMasked
import com.alrilia.feature.channel.data.ChannelSectionsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import network.BodyField

/**
 * Each path placeholder in braces is filled from the parameter annotated with the same name. Body
 * parameters marked with BodyField contribute a single named key instead of a whole object. Every
 * call suspends and returns its result wrapped in Response.
 */
interface ChannelApi {

    /**
     * Returns the full ChannelData, the same type that createChannel and createDirectChannel
     * return, so a created channel can be handled like a fetched one.
     */
    @GET("workspaces/{workspaceId}/channels/{channelId}")
    suspend fun getChannel(
        @Path("workspaceId") workspaceId: String,
        @Path("channelId") channelId: String,
    ): Response<ChannelData>

    @POST("workspaces/{workspaceId}/channels")
    suspend fun createChannel(
        @Path("workspaceId") workspaceId: String,
        @Body newChannel: NewChannelRequest,
    ): Response<ChannelData>

    @DELETE("workspaces/{workspaceId}/channels/{channelId}")
    suspend fun deleteChannel(
        @Path("workspaceId") workspaceId: String,
        @Path("channelId") channelId: String,
    ): Response<Unit>

    /**
     * Archiving and unarchiving are two separate PUTs with no body, so the target state is chosen
     * by which method is called; mute/unmute and hide/show follow the same pattern.
     */
    @PUT("workspaces/{workspaceId}/channels/{channelId}/archive")
    suspend fun archiveChannel(
        @Path("workspaceId") workspaceId: String,
        @Path("channelId") channelId: String,
    ): Response<Unit>

    @PUT("workspaces/{workspaceId}/channels/{channelId}/unarchive")
    suspend fun unarchiveChannel(
        @Path("workspaceId") workspaceId: String,
        @Path("channelId") channelId: String,
    ): Response<Unit>

    /**
     * These four reads share the workspace-user path prefix but return different types
     * (ChannelData, Channel, ChannelMasked and ChannelSectionsResponse), so choosing the endpoint
     * also chooses the shape of the result.
     */
    @GET("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/channels")
    suspend fun getWorkspaceChannels(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
    ): Response<List<ChannelData>>

    @GET("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/channels/my")
    suspend fun getMyChannels(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
    ): Response<List<Channel>>

    @GET("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/channels/masked")
    suspend fun getMaskedChannels(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
    ): Response<List<ChannelMasked>>

    @GET("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/channels/sections")
    suspend fun getChannelSections(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
    ): Response<ChannelSectionsResponse>

    /**
     * Uses the same verb and path as updateLastMark but sends no body; the two calls differ only
     * in whether a lastMark value is included.
     */
    @PUT("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/channels/{channelId}/lastmark")
    suspend fun markChannelAsRead(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("channelId") channelId: String,
    ): Response<Unit>

    /**
     * Sends a single string under its own key, as updateDescription does; an empty string is
     * passed through as is, since nothing here checks it.
     */
    @PUT("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/channels/{channelId}/name")
    suspend fun renameChannel(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("channelId") channelId: String,
        @Body @BodyField("name") name: String,
    ): Response<Unit>

    @PUT("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/channels/{channelId}/description")
    suspend fun updateDescription(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("channelId") channelId: String,
        @Body @BodyField("description") description: String,
    ): Response<Unit>

    /**
     * Same endpoint as markChannelAsRead, but this one carries an explicit lastMark, and its type
     * admits null.
     */
    @PUT("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/channels/{channelId}/lastmark")
    suspend fun updateLastMark(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("channelId") channelId: String,
        @Body @BodyField("lastMark") lastMark: Long?,
    ): Response<Unit>

    @PUT("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/channels/{channelId}/mute")
    suspend fun muteChannel(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("channelId") channelId: String,
    ): Response<Unit>

    @PUT("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/channels/{channelId}/unmute")
    suspend fun unmuteChannel(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("channelId") channelId: String,
    ): Response<Unit>

    /**
     * Scoped to the workspace user who creates the direct channel; participantIds is sent as one
     * list, so duplicates or an empty list reach the server unchanged.
     */
    @POST("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/channels/direct")
    suspend fun createDirectChannel(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Body @BodyField("participantIds") participantIds: List<String>,
    ): Response<ChannelData>

    @PUT("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/channels/{channelId}/hide")
    suspend fun hideChannel(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("channelId") channelId: String,
    ): Response<Unit>

    @PUT("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/channels/{channelId}/show")
    suspend fun showChannel(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("channelId") channelId: String,
    ): Response<Unit>

    /**
     * Unlike the other per-user updates, this one sends a whole ChannelNotificationSettingsRequest
     * object as the body instead of a single named field.
     */
    @PUT("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/channels/{channelId}/notificationSettings")
    suspend fun updateNotificationSettings(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("channelId") channelId: String,
        @Body request: ChannelNotificationSettingsRequest,
    ): Response<Unit>

    /**
     * Adding members takes a list in one POST, while removeChannelUser takes a single userId in
     * the path, so removing several members needs one call each.
     */
    @POST("workspaces/{workspaceId}/channels/{channelId}/users")
    suspend fun addChannelUsers(
        @Path("workspaceId") workspaceId: String,
        @Path("channelId") channelId: String,
        @Body @BodyField("userIds") userIds: List<String>,
    ): Response<Unit>

    @DELETE("workspaces/{workspaceId}/channels/{channelId}/users/{userId}")
    suspend fun removeChannelUser(
        @Path("workspaceId") workspaceId: String,
        @Path("channelId") channelId: String,
        @Path("userId") userId: String,
    ): Response<Unit>
}
