/*
 * Forwards a file report from ReportRepository straight to its ReportApi, keeping the argument
 * order of reportFile.
 */
package report

import com.alrilia.feature.report.ReportDetails
import retrofit2.Response

suspend fun ReportRepository.reportFileContinuation(
    fileId: String,
    workspaceUserId: String,
    workspaceId: String,
    body: ReportDetails
): Response<Unit> = reportApi.reportFile(fileId, workspaceUserId, workspaceId, body)
