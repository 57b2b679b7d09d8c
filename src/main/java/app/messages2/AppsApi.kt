/*
 * Declares the Retrofit endpoints for a workspace's apps. They list installed apps, post slash
 * commands, global and message shortcuts and block interactions, and request dynamic menu options.
 * Every call suspends and returns a Retrofit Response, so an HTTP error status arrives in the
 * Response for the caller to check instead of being thrown. Five calls are POSTs addressed by
 * workspace, workspace user and app ids in the path, with the typed payload as the JSON body; only
 * the installations listing is a GET keyed by workspace alone.
 */
package app.messages2

import com.alrilia.feature.conversation.data.BlockInteraction
import com.alrilia.feature.conversation.data.DynamicMenuOptionsRequest
import com.alrilia.feature.conversation.data.DynamicMenuOptionsResponse
import com.alrilia.feature.conversation.data.GlobalShortcut
import com.alrilia.feature.conversation.data.InstalledApp
import com.alrilia.feature.conversation.data.MessageShortcut
import com.alrilia.feature.conversation.data.SlashCommandRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface AppsApi {

    /**
     * With a Unit body type, only the status and headers of the reply carry information.
     */
    @POST("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/apps/{appId}/slashCommand")
    suspend fun sendSlashCommand(
        @Path(value = "workspaceId") workspaceId: String,
        @Path(value = "workspaceUserId") workspaceUserId: String,
        @Path(value = "appId") appId: String,
        @Body body: SlashCommandRequest,
    ): Response<Unit>

    /**
     * Unlike the other calls, this needs no workspace user or app id.
     */
    @GET("workspaces/{workspaceId}/apps/installations")
    suspend fun getInstalledApps(
        @Path(value = "workspaceId") workspaceId: String,
    ): Response<List<InstalledApp>>

    /**
     * The menu request travels as a body, so this is a POST, and it is the only POST that returns
     * a typed body.
     */
    @POST("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/apps/{appId}/dynamicMenu")
    suspend fun getDynamicMenuOptions(
        @Path(value = "workspaceId") workspaceId: String,
        @Path(value = "workspaceUserId") workspaceUserId: String,
        @Path(value = "appId") appId: String,
        @Body body: DynamicMenuOptionsRequest,
    ): Response<DynamicMenuOptionsResponse>

    @POST("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/apps/{appId}/globalShortcut")
    suspend fun sendGlobalShortcut(
        @Path(value = "workspaceId") workspaceId: String,
        @Path(value = "workspaceUserId") workspaceUserId: String,
        @Path(value = "appId") appId: String,
        @Body body: GlobalShortcut,
    ): Response<Unit>

    @POST("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/apps/{appId}/blockInteraction")
    suspend fun sendBlockInteraction(
        @Path(value = "workspaceId") workspaceId: String,
        @Path(value = "workspaceUserId") workspaceUserId: String,
        @Path(value = "appId") appId: String,
        @Body body: BlockInteraction,
    ): Response<Unit>

    @POST("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/apps/{appId}/messageShortcut")
    suspend fun sendMessageShortcut(
        @Path(value = "workspaceId") workspaceId: String,
        @Path(value = "workspaceUserId") workspaceUserId: String,
        @Path(value = "appId") appId: String,
        @Body body: MessageShortcut,
    ): Response<Unit>
}
