/*
 * Declares storage for MessageReminderEntity rows, with lookups by key, id and name, a count
 * update, and a default method that swaps a batch of reminders.
 */
package ui

import app.entities.MessageReminderEntity

interface DraftDao {

    suspend fun insertAll(messageReminders: List<MessageReminderEntity>)

    suspend fun findByKey(messageId: String): List<MessageReminderEntity>

    fun clearAll(channelId: String)

    suspend fun updateCount(id: String, count: Long)

    suspend fun findById(id: String): MessageReminderEntity?

    fun insertTag(reminder: MessageReminderEntity)

    suspend fun findByName(workspaceId: String): MessageReminderEntity?

    /**
     * Deletes the reminders for the given ids, then inserts the new ones.
     */
    suspend fun deleteAndInsertTags(messageId: List<String>, reminders: List<MessageReminderEntity>) {
        // Deleting first keeps the new reminders from being removed by the delete when they share
        // the given ids.
        deleteByIds(messageId)
        insertAll(reminders)
    }

    suspend fun deleteByIds(messageId: List<String>)
}
