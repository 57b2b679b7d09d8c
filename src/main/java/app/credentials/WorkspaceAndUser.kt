/*
 * Pairs a workspace id with a user id that may be absent.
 */
package app.credentials

data class WorkspaceAndUser(
    val workspaceId: String,
    val userId: String?
)
