/*
 * Stateless function object that converts a list of stored workspace entities into workspaces, one
 * per entity, keeping their order.
 */
package app.workspace

import app.users.CommonUtils.Companion.toWorkspace
import com.alrilia.feature.workspace.Workspace
import app.entity.WorkspaceEntity

object WorkspaceListMapper : Function1<List<WorkspaceEntity>, List<Workspace>> {

    override fun invoke(workspaceList: List<WorkspaceEntity>): List<Workspace> {
        return workspaceList.map { it.toWorkspace() }
    }
}
