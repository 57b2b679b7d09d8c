/*
 * Callbacks that the workspace list calls for the Open, Join and Decline buttons on a workspace
 * row.
 */
package app.navigation.args

interface WorkspaceActions {
    fun onOpenWorkspace(item: WorkspaceItemWithUser)
    fun onJoinWorkspace(item: WorkspaceItemWithUser)
    fun onDeclineInvitation(item: WorkspaceItemWithUser)
}
