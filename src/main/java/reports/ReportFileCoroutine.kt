package reports

import com.alrilia.feature.report.ReportDetails
import retrofit2.Response

/**
 * Reports a file through the report API.
 *
 * @param fileId The unique identifier of the file to be reported.
 * @param workspaceUserId The ID of the workspace user initiating the report.
 * @param workspaceId The ID of the workspace where the file is located.
 * @param body A [ReportDetails] object containing additional details about the report.
 * @return The [Response] of the report request.
 */
suspend fun ReportRepository.reportFileCoroutine(
    fileId: String,
    workspaceUserId: String,
    workspaceId: String,
    body: ReportDetails
): Response<Unit> {
    // Network failures surface as exceptions; HTTP error statuses come back inside the Response
    // and are not thrown.
    return reportApi.reportFile(fileId, workspaceUserId, workspaceId, body)
}
