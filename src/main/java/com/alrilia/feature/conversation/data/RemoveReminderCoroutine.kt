/*
 * Deletes a message reminder through the message API, addressing it by workspace, channel and the
 * reminder's identifier.
 */
package com.alrilia.feature.conversation.data

import app.entities.MessageReminderEntity

suspend fun MessagesRepository.removeReminderCoroutine(
    workspaceId: String,
    channelId: String,
    reminderEntity: MessageReminderEntity
) = messageApi.deleteMessageReminder(workspaceId, channelId, reminderEntity.reminderId)
