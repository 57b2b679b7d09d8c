package app.ui2

import app.annotations2.safeWebRequest
import app.auth4.AuthService
import app.feature.handlers.Either
import com.alrilia.core.exception.Failure
import com.alrilia.feature.auth.api.CreateWorkspaceNameRequest
import com.alrilia.feature.auth.api.CreateWorkspaceResponse

/**
 * Creates the workspace for the activated lead. The request carries the lead, the workspace name
 * and the time zone; the owner's name and organization are not part of it, so fullName and
 * organizationId do not reach the server.
 */
suspend fun AuthService.createWorkspace(
    leadId: String,
    workspaceName: String,
    timeZoneId: String,
    @Suppress("UNUSED_PARAMETER") fullName: String,
    @Suppress("UNUSED_PARAMETER") organizationId: String?,
): Either<Failure, CreateWorkspaceResponse> =
    safeWebRequest { authApi.createWorkspace(CreateWorkspaceNameRequest(leadId, workspaceName, timeZoneId)) }
