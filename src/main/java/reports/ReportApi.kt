package reports

import com.alrilia.feature.report.ReportDetails
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * This interface defines the API endpoints for reporting messages and files.
 * */
interface ReportApi {
    /**
     * Reports a message within a specified channel and workspace.
     *
     * @param messageId The unique identifier of the message to report.
     * @param workspaceUserId The ID of the workspace user associated with the message.
     * @param channelId The unique identifier of the channel where the message is located.
     * @param workspaceId The unique identifier of the workspace where the channel is located.
     * @param body The [ReportDetails] containing information about the reported message.
     * @return The [Response] of the report request.
     */
    @POST("workspaces/{workspaceId}/channels/{channelId}/workspaceUsers/{workspaceUserId}/messages/{messageId}/report")
    suspend fun reportMessage(
        @Path("messageId") messageId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("channelId") channelId: String,
        @Path("workspaceId") workspaceId: String,
        @Body body: ReportDetails
    ): Response<Unit>

    /**
     * Reports a file within a specified workspace.
     *
     * @param fileId The unique identifier of the file to report.
     * @param workspaceUserId The ID of the workspace user associated with the file.
     * @param workspaceId The unique identifier of the workspace where the file is located.
     * @param body The [ReportDetails] containing information about the reported file.
     * @return The [Response] of the report request.
     */
    @POST("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/files/{fileId}/report")
    suspend fun reportFile(
        @Path("fileId") fileId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("workspaceId") workspaceId: String,
        @Body body: ReportDetails
    ): Response<Unit>
}
