package app.workspace

import androidx.datastore.preferences.protobuf.z0_2
import app.entity.WorkspaceEntity

object WorkspaceListMapper : Function1<List<WorkspaceEntity>, List<Workspace>> {

    override fun invoke(workspaceList: List<WorkspaceEntity>): List<Workspace> {
        // Maps one-to-one and keeps order; an empty list gives an empty list.
        return workspaceList.map { z0_2.w(it) }
    }
}
