/*
 * Joins user details with optional permissions; the permissions_ prefix keeps their columns apart
 * from the user's.
 */
package activeuser

import androidx.room.Embedded
import app.entities.UserDetailsEntity
import app.entities.WorkspacePermissionsEntity

data class UserAndPermissionsEmbedded(
    @Embedded val user: UserDetailsEntity,
    @Embedded(prefix = "permissions_") val permissions: WorkspacePermissionsEntity?,
)
