package workspacecontext

import app.activeUser.ActiveUserWithPermissions

/** The workspace before the active one is read: no active user and no permissions row. */
val EmptyWorkspace: ActiveUserWithPermissions = ActiveUserWithPermissions(null, null)
