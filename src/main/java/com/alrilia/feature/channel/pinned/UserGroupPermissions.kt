package com.alrilia.feature.channel.pinned

import app.workspace.WorkspacePreferences

/**
 * User groups are managed by owners and administrators, the workspace default; the stored role is
 * all the preferences know of the active user.
 */
internal fun WorkspacePreferences.canManageUserGroups(): Boolean = isOwnerOrAdministrator()
