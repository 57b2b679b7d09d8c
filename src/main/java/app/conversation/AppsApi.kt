/*
 * Retrofit declarations for workspace app integrations: listing a workspace's installed apps, and
 * posting slash commands, global shortcuts and message shortcuts to one app on behalf of a
 * workspace user. Each call is a suspend function that returns the raw Retrofit Response, so
 * callers check the status and body themselves. The three POSTs share one path shape and differ
 * only in the last segment and the body type.
 */
package app.conversation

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
    @GET("workspaces/{workspaceId}/apps/installations")
    suspend fun getInstalledApps(@Path("workspaceId") workspaceId: String): Response<List<InstalledApp>>

    /**
     * Response<Unit> carries no parsed body, so success can only be read from the status.
     */
    @POST("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/apps/{appId}/slashCommand")
    suspend fun postSlashCommand(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("appId") appId: String,
        @Body slashCommandRequest: SlashCommandRequest,
    ): Response<Unit>

    @POST("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/apps/{appId}/globalShortcut")
    suspend fun postGlobalShortcut(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("appId") appId: String,
        @Body globalShortcut: GlobalShortcut,
    ): Response<Unit>

    @POST("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/apps/{appId}/messageShortcut")
    suspend fun postMessageShortcut(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("appId") appId: String,
        @Body messageShortcut: MessageShortcut,
    ): Response<Unit>
}
