/*
 * Links one reminder to its message, workspace and channel, with its time.
 */
package message.ui

data class MessageReminderUI(
    val reminderId: String,
    val messageId: String,
    val workspaceId: String,
    val channelId: String,
    val reminderAt: Long
)
