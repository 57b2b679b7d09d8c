package app.workspace.state

import app.database.dao.ChannelDao3
import app.database.dao.WorkspaceUsersDao
import app.workspace.WorkspacePreferences

/**
 * Holder for the workspace's users and channels DAOs.
 */
class WorkspaceDataHolder(
    workspaceContext: WorkspacePreferences,
    val usersDao: WorkspaceUsersDao,
    val channelsDao: ChannelDao3
)
