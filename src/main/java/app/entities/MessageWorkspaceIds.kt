/*
 * Pairs a message id with its workspace id as one value.
 */
package app.entities

data class MessageWorkspaceIds(val messageId: String, val workspaceId: String)
