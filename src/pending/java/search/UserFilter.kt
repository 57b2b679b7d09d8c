package search

import app.entities.WorkspaceMemberRole

/**
 * isSelected overrides the base property and is also passed to its constructor; filters start
 * unselected.
 */
data class UserFilter(
    val userId: String,
    val userName: String,
    val iconUrl: String?,
    val userRole: WorkspaceMemberRole,
    val isAddonBot: Boolean,
    override val isSelected: Boolean = false,
) : SelectableFilter(userId, userName, isSelected)
