/*
 * Wraps the workspace name, region and locale into one request object, posts it to the root-level
 * createWorkspace endpoint, and returns the raw Retrofit Response.
 */
package app.auth

import com.alrilia.feature.auth.api.CreateWorkspaceNameRequest
import com.alrilia.feature.auth.api.CreateWorkspaceResponse
import retrofit2.Response

suspend fun AuthService.createWorkspaceSuspend(
    workspaceName: String,
    region: String,
    locale: String,
): Response<CreateWorkspaceResponse> {
    return authApi.createWorkspace(CreateWorkspaceNameRequest(workspaceName, region, locale))
}
