package home

import com.alrilia.feature.workspace.AvatarPath
import com.alrilia.feature.database.model.WorkspaceEntity
import com.alrilia.feature.workspace.Workspace
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WorkspaceFlow(private val upstream: Flow<WorkspaceEntity?>): Flow<Workspace?> {
    override suspend fun collect(collector: FlowCollector<Workspace?>) {
        // A null entity is emitted as null without conversion. Each collect starts a fresh
        // upstream collection.
        upstream.collect {
            collector.emit(it?.let { entity -> entity.toWorkspace() })
        }
    }
}

/**
 * The stored avatar path serves as both the full and the scaled path; the entity keeps no custom
 * status definitions, and a missing unique identifier becomes empty.
 */
private fun WorkspaceEntity.toWorkspace(): Workspace =
    Workspace(
        id = id,
        name = name,
        avatar = avatar?.let { AvatarPath(it, it) },
        customStatusDefinitions = null,
        uniqueIdentifier = uniqueIdentifier.orEmpty(),
    )
