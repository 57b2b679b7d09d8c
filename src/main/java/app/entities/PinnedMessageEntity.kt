/*
 * Records one pinned message with its channel, workspace and workspace user.
 */
package app.entities

data class PinnedMessageEntity(
    val messageId: String,
    val workspaceUserId: String,
    val channelId: String,
    val workspaceId: String
)
