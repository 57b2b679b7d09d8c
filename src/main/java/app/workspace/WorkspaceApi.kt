/*
 * Declares the workspace HTTP endpoints as a Retrofit interface. Each method is a suspend call
 * whose path placeholders are filled from its @Path arguments and whose body is serialized from
 * its @Body argument. Every method returns Retrofit's Response wrapper, so an HTTP error status
 * comes back as an unsuccessful Response rather than an exception, and callers must check
 * isSuccessful before reading body(); transport failures still throw. Most calls are scoped by a
 * workspace id, and many also by a user id inside it.
 */
package app.workspace

import app.injection.ParamName
import com.alrilia.feature.events.SocketUrl
import com.alrilia.feature.workspace.DndInfo
import com.alrilia.feature.workspace.FrequentReaction
import com.alrilia.feature.workspace.IncomingWebHook
import com.alrilia.feature.workspace.Invitation
import com.alrilia.feature.workspace.NotificationSettings
import com.alrilia.feature.workspace.Presence
import com.alrilia.feature.workspace.TokensUpdate
import com.alrilia.feature.workspace.UserNameUpdate
import com.alrilia.feature.workspace.WorkspaceInfo
import com.alrilia.feature.workspace.WorkspacePermissions
import com.alrilia.feature.workspace.WorkspaceTimezoneRequest
import com.alrilia.feature.workspace.WorkspaceUser
import com.alrilia.feature.workspace.SecondaryWorkspaceInfo
import com.alrilia.feature.workspace.WorkspaceUserGroup
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface WorkspaceApi {

    /**
     * Carries no workspace or user id in its path, unlike most endpoints here.
     */
    @GET("info")
    suspend fun getWorkspaceInfo(): Response<WorkspaceInfo>

    @GET("workspaces/{workspaceId}/workspaceUsers")
    suspend fun getWorkspaceUsers(@Path("workspaceId") id: String): Response<List<WorkspaceUser>>

    /**
     * The path uses the singular workspaceUser segment, as logout does in lower case, while most
     * other user endpoints use workspaceUsers. Each string must match the server route exactly.
     */
    @GET("workspaces/{workspaceId}/workspaceUser/{userId}/notificationSettings")
    suspend fun getNotificationSettings(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String
    ): Response<NotificationSettings>

    /**
     * Sends the whole NotificationSettings object as the body and expects no response body, so
     * only the status matters.
     */
    @PUT("workspaces/{workspaceId}/workspaceUser/{userId}/notificationSettings")
    suspend fun updateNotificationSettings(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String,
        @Body settings: NotificationSettings
    ): Response<Unit>

    @GET("websocket-connection")
    suspend fun getWebSocketUrl(): Response<SocketUrl>

    /**
     * The body is a bare Long rather than a wrapping object.
     */
    @PUT("workspaces/{workspaceId}/workspaceUsers/{userId}/snooze")
    suspend fun snoozeNotifications(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String,
        @ParamName("snooze")
        @Body snooze: Long,
    ): Response<Unit>

    /**
     * The template placeholder is workspaceUserId while the Kotlin parameter is userId. Retrofit
     * binds by the annotation's name, so that name must match the placeholder in the path string;
     * the Kotlin name does not matter.
     */
    @PUT("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/timezone")
    suspend fun setTimezone(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") userId: String,
        @Body timezone: WorkspaceTimezoneRequest
    ): Response<Unit>

    @GET("workspaces/{workspaceId}/workspaceUsers/dnd-info")
    suspend fun getDndInfo(@Path("workspaceId") workspaceId: String): Response<List<DndInfo>>

    @PUT("workspaces/{workspaceId}/workspaceUsers/{userId}/dndOff")
    suspend fun turnDndOff(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String
    ): Response<Unit>

    /**
     * The ids to look up travel in the request body, and the reply is a list of Presence entries.
     */
    @POST("workspaces/{workspaceId}/presence/query")
    suspend fun queryPresence(
        @Path("workspaceId") workspaceId: String,
        @ParamName("userIds") @Body userIds: List<String>
    ): Response<List<Presence>>

    @PUT("workspaces/{workspaceId}/workspaceUsers/{userId}")
    suspend fun updateUserName(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String,
        @Body name: UserNameUpdate
    ): Response<Unit>

    @GET("workspaces/{workspaceId}/workspaceUserGroups")
    suspend fun getUserGroups(@Path("workspaceId") workspaceId: String): Response<List<WorkspaceUserGroup>>

    /**
     * Returns the nested shape that toPolicySettings converts into a WorkspacePermissionsEntity.
     */
    @GET("workspaces/{workspaceId}/permissions")
    suspend fun getPermissions(@Path("workspaceId") workspaceId: String): Response<WorkspacePermissions>

    @PUT("workspaces/{workspaceId}/workspaceUsers/{userId}/broadcastWarning")
    suspend fun acknowledgeBroadcastWarning(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String
    ): Response<Unit>

    /**
     * The token is sent as a bare String body.
     */
    @POST("workspaces/{workspaceId}/workspaceUsers/{userId}/fcmtokens")
    suspend fun addFcmToken(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String,
        @ParamName("token") @Body token: String
    ): Response<Unit>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL, unlike the relative paths elsewhere in this interface.
     */
    @POST("/workspaces/{workspaceId}/invitations/batch")
    suspend fun sendInvitations(
        @Path("workspaceId") workspaceId: String,
        @Body invitations: List<Invitation>
    ): Response<Unit>

    /**
     * Sends a TokensUpdate body along with the ids; the path segment is the lower-case
     * workspaceuser.
     */
    @POST("workspaces/{workspaceId}/workspaceuser/{userId}/logout")
    suspend fun logout(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String,
        @Body tokens: TokensUpdate
    ): Response<Unit>

    @GET("workspaces/{workspaceId}/incomingWebhooks")
    suspend fun getIncomingWebhooks(
        @Path("workspaceId") workspaceId: String
    ): Response<List<IncomingWebHook>>

    @GET("workspaces/{workspaceId}/workspaceUsers/{userId}/frequentReactions")
    suspend fun getFrequentReactions(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String
    ): Response<List<FrequentReaction>>

    @GET("workspaces/{workspaceId}/workspaceUsers/{userId}")
    suspend fun getWorkspaceUser(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String,
    ): Response<WorkspaceUser>

    /**
     * The read state of another workspace the user is signed in to, asked with the active workspace's token: the
     * channels of [userId] there with their unread and mention counts.
     */
    @GET("secondaryWorkspaces/{secondaryWorkspaceId}/workspaceUsers/{userId}/readStatus")
    suspend fun getSecondaryWorkspaceInfo(
        @Path("secondaryWorkspaceId") workspaceId: String,
        @Path("userId") userId: String,
    ): Response<SecondaryWorkspaceInfo>
}
