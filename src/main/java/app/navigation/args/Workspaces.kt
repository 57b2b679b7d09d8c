/*
 * Bundles the available and pending workspace lists, lead id, email, organization memberships and
 * terms flag into one Parcelable value.
 */
package app.navigation.args

import com.alrilia.feature.auth.signup.select.WorkspaceCakeOrganizationMembership

@kotlinx.parcelize.Parcelize
data class Workspaces(val availableWorkspaces: List<WorkspaceItemWithUser>, val pendingWorkspaces: List<WorkspaceItemWithUser>, val leadId: String, val email: String, val cakeOrganizationMemberships: List<WorkspaceCakeOrganizationMembership>, val termsAccepted: Boolean) : android.os.Parcelable
