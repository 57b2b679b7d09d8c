/*
 * Declares reminder storage keyed by reminder, message, channel and workspace. Most parameters and
 * results are nullable, and one default method deletes reminders by id and then inserts new ones.
 */
package app.database.dao

import app.entity.MessageReminderEntity

interface MessageReminderDao {
    suspend fun deleteReminder(reminderId: String)

    suspend fun findRemindersByMessageId(messageId: String): List<MessageReminderEntity?>?

    suspend fun deleteRemindersByIds(ids: MutableList<String?>?)

    suspend fun insertRemindersAndDeleteOld(reminders: MutableList<MessageReminderEntity?>?)

    suspend fun updateReminder(reminderId: String)

    /**
     * Removing by ids first lets a reminder that appears in both lists end up stored with its new
     * values.
     */
    suspend fun deleteAndInsertMessageReminders(
        ids: MutableList<String?>,
        reminders: MutableList<MessageReminderEntity?>?
    ) {
        this.deleteRemindersByIds(ids)
        this.insertRemindersAndDeleteOld(reminders)
    }

    fun insertReminder(reminder: MessageReminderEntity?)

    fun deleteRemindersForChannel(channelId: String?)

    /** Deletes every reminder of the workspace. */
    suspend fun deleteByWorkspaceId(workspaceId: String)
}
