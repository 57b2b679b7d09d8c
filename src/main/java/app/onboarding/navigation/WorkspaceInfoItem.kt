/*
 * Holds a workspace's id and name, optional user details, its auth config items and a terms flag.
 */
package app.onboarding.navigation

import com.alrilia.feature.auth.login.manual.AuthConfigItem

data class WorkspaceInfoItem(
    val workspaceId: String,
    val workspaceName: String,
    val uniqueIdentifier: String?,
    val workspaceUserName: String?,
    val workspaceUserEmail: String?,
    val authConfigItem: List<AuthConfigItem>,
    val termsAccepted: Boolean,
)
