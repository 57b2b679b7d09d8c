/*
 * Retrofit service that posts a ReportDetails body to report either a channel message or a file,
 * returning the bare Response so callers judge success from its status code.
 */
package report

import com.alrilia.feature.report.ReportDetails
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface ReportApi {

    /**
     * Message reports also need the channel id, which the file route omits.
     */
    @POST("workspaces/{workspaceId}/channels/{channelId}/workspaceUsers/{workspaceUserId}/messages/{messageId}/report")
    suspend fun reportMessage(
        @Path("messageId") messageId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("channelId") channelId: String,
        @Path("workspaceId") workspaceId: String,
        @Body body: ReportDetails,
    ): Response<Unit>

    @POST("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/files/{fileId}/report")
    suspend fun reportFile(
        @Path("fileId") fileId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("workspaceId") workspaceId: String,
        @Body body: ReportDetails,
    ): Response<Unit>
}
