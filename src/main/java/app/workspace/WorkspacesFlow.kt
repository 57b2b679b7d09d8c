/*
 * Adapts a flow of stored workspace entity lists into a flow of Workspace lists. Each collect
 * subscribes to the upstream through a wrapping collector. That collector maps every emitted list
 * element by element with toWorkspace and forwards the result, so emissions keep their order and
 * count.
 */
package app.workspace

import com.alrilia.feature.workspace.toWorkspace
import com.alrilia.feature.database.model.WorkspaceEntity
import com.alrilia.feature.workspace.Workspace
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Responsibility: convert user workspaces stored in db into [Workspace] models
 */
class WorkspacesFlow(
    private val upstream: Flow<List<WorkspaceEntity>>,
) : Flow<List<Workspace>> {

    override suspend fun collect(collector: FlowCollector<List<Workspace>>) {
        upstream.collect(
            collector = WorkspacesCollector(collector),
        )
    }

    private class WorkspacesCollector(
        private val downstream: FlowCollector<List<Workspace>>,
    ) : FlowCollector<List<WorkspaceEntity>> {
        override suspend fun emit(value: List<WorkspaceEntity>) {
            downstream.emit(value.map { it.toWorkspace() })
        }
    }
}
