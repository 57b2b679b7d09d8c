/*
 * Carries a workspace's id, name, optional user details and auth configuration entries, as
 * published in workspaceState.
 */
package app.auth.join

import com.alrilia.feature.auth.login.manual.AuthConfigItem

data class WorkspaceInfoItem(
    val workspaceId: String,
    val workspaceName: String,
    val uniqueIdentifier: String?,
    val workspaceUserName: String?,
    val authConfigItem: List<AuthConfigItem>
)
