/*
 * Pairs a workspace id with a user id that may be null.
 */
package credentials

data class WorkspaceAndUser(
    val workspaceId: String,
    val userId: String?,
)
