package app.auth3

import app.navigation.args.WorkspaceItemWithUser

/**
 * Orders the workspaces of the selection list by the natural ordering of their names.
 */
class WorkspaceComparator : Comparator<WorkspaceItemWithUser> {
    override fun compare(p0: WorkspaceItemWithUser, p1: WorkspaceItemWithUser): Int =
        compareValues(p0.workspaceItem.workspaceName, p1.workspaceItem.workspaceName)
}
