/*
 * Holds one message reminder with its workspace, channel and two timestamps.
 */
package app.entities

data class MessageReminderEntity(
    val reminderId: String,
    val messageId: String,
    val workspaceId: String,
    val channelId: String,
    val reminderAt: Long,
    val addedAt: Long
)
