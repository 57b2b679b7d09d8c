package home

import androidx.datastore.preferences.protobuf.z0_2
import app.entity.WorkspaceEntity
import com.alrilia.feature.workspace.Workspace
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WorkspaceFlow(private val upstream: Flow<WorkspaceEntity?>): Flow<Workspace?> {
    override suspend fun collect(collector: FlowCollector<Workspace?>) {
        // A null entity is emitted as null without conversion. Each collect starts a fresh
        // upstream collection.
        upstream.collect {
            collector.emit(it?.let { entity -> z0_2.w(entity) })
        }
    }
}
