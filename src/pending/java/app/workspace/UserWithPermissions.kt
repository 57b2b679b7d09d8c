/*
 * Pairs a user id with that user's workspace member role and message policy.
 */
package app.workspace

import activeuser.MessagePolicy
import app.entities.WorkspaceMemberRole

internal data class UserWithPermissions(
    val userId: String,
    val userRole: WorkspaceMemberRole,
    val permissions: MessagePolicy,
)
