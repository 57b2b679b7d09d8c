/*
 * Ties a reminder time to one message, channel and workspace.
 */
package app.messageui

data class MessageReminderUi(
    val reminderId: String,
    val messageId: String,
    val workspaceId: String,
    val channelId: String,
    val reminderAt: Long
) : ListItem
