/*
 * Identifies a notification's workspace, channel, optional thread root and first message.
 */
package notifications

data class NotificationData(
    val workspaceId: String,
    val channelId: String,
    val threadRootId: String?,
    val initialMessageId: String
)
