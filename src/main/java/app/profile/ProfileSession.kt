package app.profile

import app.workspace.WorkspacePreferences

/** The signed-in user, as the profile sheet asks about it. */
class ProfileSession(private val workspaceContext: WorkspacePreferences) {
    val currentUserId: String?
        get() = workspaceContext.getActiveUserId()

    val isGuest: Boolean
        get() = workspaceContext.isGuest()
}
