/*
 * Pairs a message id with its workspace id as a value.
 */
package app.entity

data class MessageWorkspaceIds(
    val messageId: String,
    val workspaceId: String
)
