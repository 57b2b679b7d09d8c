/*
 * Immutable value tying an id and a userId to one workspace.
 */
package app.entities

data class DestinationUserEntity(
    val workspaceId: String,
    val id: String,
    val userId: String,
)
