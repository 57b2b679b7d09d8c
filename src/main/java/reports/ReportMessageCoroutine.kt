package reports

import com.alrilia.feature.report.ReportDetails
import retrofit2.Response

/**
 * Reports a message through the report API.
 *
 * @param messageId The ID of the message being reported.
 * @param workspaceUserId The ID of the user who is reporting the message.
 * @param channelId The ID of the channel where the message was sent.
 * @param workspaceId The ID of the workspace where the channel is located.
 * @param body The [ReportDetails] containing additional information about the report.
 * @return The [Response] of the report request.
 */
suspend fun ReportRepository.reportMessageCoroutine(
    messageId: String,
    workspaceUserId: String,
    channelId: String,
    workspaceId: String,
    body: ReportDetails
): Response<Unit> {
    // All four ids are Strings, so swapping two still compiles but hits the wrong URL; keep the
    // reportMessage order.
    return reportApi.reportMessage(messageId, workspaceUserId, channelId, workspaceId, body)
}
