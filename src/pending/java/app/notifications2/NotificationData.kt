/*
 * Groups a notification's workspace, channel, optional thread root and initial message
 * identifiers.
 */
package app.notifications2

data class NotificationData(val workspaceId: WorkspaceId, val channelId: String, val threadRootId: String?, val initialMessageId:MessageId)
