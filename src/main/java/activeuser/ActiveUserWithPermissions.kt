/*
 * Flattens the active user and its workspace permissions into one Room result, with either side
 * nullable.
 */
package activeuser

import androidx.room.Embedded
import app.entities.WorkspacePermissionsEntity

data class ActiveUserWithPermissions(
    @Embedded
    val activeUser: ActiveUserEntity?,

    @Embedded
    val permissions: WorkspacePermissionsEntity?
)
