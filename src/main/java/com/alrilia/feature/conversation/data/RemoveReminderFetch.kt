/*
 * Deletes one message reminder through the messages API, using the reminder entity's reminderId
 * together with the workspace and user IDs.
 */
package com.alrilia.feature.conversation.data

import app.entity.MessageReminderEntity

class RemoveReminderFetch(
    private val repository: MessagesRepository,
    private val workspaceId: String,
    private val userId: String,
    private val reminder: MessageReminderEntity
) {
    suspend operator fun invoke() =
        repository.messagesApi.deleteMessageReminder(workspaceId, userId, reminder.reminderId)
}
