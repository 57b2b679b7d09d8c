package app.workspace.state

import app.database.dao.ChannelsDao
import app.database.dao.WorkspaceUsersDao
import app.workspace.WorkspacePreferences
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holder for the workspace's users and channels DAOs.
 */
class WorkspaceDataHolder(
    workspaceContext: WorkspacePreferences,
    val usersDao: WorkspaceUsersDao,
    val channelsDao: ChannelsDao
) {
    /**
     * Rating state read by the home screen: true once the review conditions have been checked and
     * met, which asks Play for an in-app review. The tree names no condition, so nothing sets it.
     */
    val conditionsChecked = MutableStateFlow(false)
}
