/*
 * Holds one user's account state and presence flag per workspace.
 */
package app.entity

data class PresenceAndStatusEntity(
    val userId: String,
    val workspaceId: String,
    val status: AccountState,
    val presence: Boolean
)
