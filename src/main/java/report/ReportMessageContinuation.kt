/*
 * Forwards a message report from ReportRepository straight to its ReportApi, passing the ids and
 * body in reportMessage's order.
 */
package report

import com.alrilia.feature.report.ReportDetails
import retrofit2.Response

suspend fun ReportRepository.reportMessageContinuation(
    messageId: String,
    workspaceUserId: String,
    channelId: String,
    workspaceId: String,
    body: ReportDetails
): Response<Unit> = reportApi.reportMessage(messageId, workspaceUserId, channelId, workspaceId, body)
