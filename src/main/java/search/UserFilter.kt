package search

import app.entities.WorkspaceMemberRole

/**
 * isSelected is passed to the base constructor as selected; filters start
 * unselected.
 */
data class UserFilter(
    val userId: String,
    val userName: String,
    val iconUrl: String?,
    val userRole: WorkspaceMemberRole,
    val isAddonBot: Boolean,
    val isSelected: Boolean = false,
) : SelectableFilter(userId, userName, isSelected)
