/*
 * Pairs an id with a WorkspaceReadStatus from the imported database model.
 */
package app.entities

import com.alrilia.feature.database.model.WorkspaceReadStatus

data class WorkspaceReadStatusUpdate(
    val id: String,
    val readStatus: WorkspaceReadStatus,
)
