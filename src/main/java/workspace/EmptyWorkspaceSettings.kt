package workspace

import app.activeUser.PermissionRules
import app.workspace.defaultPolicy

/** The workspace settings in force before the active user's own are loaded. */
val EmptyWorkspaceSettings: PermissionRules = defaultPolicy
