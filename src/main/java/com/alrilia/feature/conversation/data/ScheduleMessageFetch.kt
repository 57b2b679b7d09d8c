/*
 * Sends one scheduled message, text with files, to the scheduled messages API for creation in the
 * given workspace channel on each invoke.
 */
package com.alrilia.feature.conversation.data

import com.alrilia.feature.home.drafts_and_scheduled.scheduled.data.ScheduledMessageTextWithFiles

class ScheduleMessageFetch(
    private val repository: MessagesRepository,
    private val message: ScheduledMessageTextWithFiles,
    private val workspaceId: String,
    private val channelId: String
) {
    suspend operator fun invoke() =
        repository.scheduledMessagesApi.createScheduledMessage(message, workspaceId, channelId)
}
