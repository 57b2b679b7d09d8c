/*
 * Ties one reminder id to a message, its channel and its workspace.
 */
package app.entity

data class MessageReminderEntity(
    val reminderId: String,
    val messageId: String,
    val workspaceId: String,
    val channelId: String,
    val reminderAt: Long
)
