/*
 * Describes a message to send later: its text and optional blocks, author, target workspace and
 * channel, send time and optional recurrence settings.
 */
package app.entities

data class ScheduledMessageEntity(
    val scheduledMessageId: String,
    val text: String,
    val author: String,
    val blocks: String?,
    val sendAt: Long,
    val workspaceId: String,
    val channelId: String,
    val recurrenceType: String?,
    val endAfterOccurrences: Int,
    val endDate: Long
)
