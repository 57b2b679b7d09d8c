/*
 * Packs the first and last name with the workspace name, region and type into a creation request,
 * posts it to the create-workspace endpoint, and returns the raw response for the caller to
 * inspect.
 */
package app.auth4

import com.alrilia.feature.auth.api.CreateWorkspaceNameRequest
import com.alrilia.feature.auth.api.CreateWorkspaceResponse
import retrofit2.Response

// Creates a workspace from the given details
suspend fun AuthService.createWorkspaceRoutine(
  firstName: String,
  lastName: String,
  workspaceName: String,
  workspaceRegion: String,
  workspaceType: String
): Response<CreateWorkspaceResponse> {
  val createWorkspaceRequest =
    CreateWorkspaceNameRequest(
      firstName = firstName,
      lastName = lastName,
      workspaceRegion = workspaceRegion,
      workspaceName = workspaceName,
      workspaceType = workspaceType,
    )
  return authApi.createWorkspace(createWorkspaceRequest)
}
