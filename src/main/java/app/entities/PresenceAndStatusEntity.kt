/*
 * Combines a user's account status and presence flag within one workspace.
 */
package app.entities

data class PresenceAndStatusEntity(
    val userId: String,
    val workspaceId: String,
    val status: AccountStatus,
    val presence: Boolean
)
