/*
 * Room result type that pairs an active-user row with the WorkspacePermissionsEntity whose
 * workspace_id matches. It stays null when no such row exists.
 */
package app.activeUser

import androidx.room.Embedded
import androidx.room.Relation
import app.entity.WorkspacePermissionsEntity

data class ActiveUserWithPermissions(
    @Embedded
    val activeUser: ActiveUserEntity?,

    @Relation(
        parentColumn = "workspace_id",
        entityColumn = "workspace_id",
    )
    val permissions: WorkspacePermissionsEntity?,
)
