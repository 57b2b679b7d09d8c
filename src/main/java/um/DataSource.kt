package um

import app.workspace.WorkspacesFlow
import com.alrilia.feature.workspace.Workspace
import kotlinx.coroutines.flow.Flow
import ui.WorkspaceDao

/**
 * Source of the workspaces stored on the device, as [Workspace] models.
 */
class DataSource(
    private val workspaceDao: WorkspaceDao,
) {

    fun getWorkspaces(): Flow<List<Workspace>> = WorkspacesFlow(workspaceDao.observeWorkspaces())
}
