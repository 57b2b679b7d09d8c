/*
 * Fetches a user's scheduled messages in a workspace from the scheduled messages API on each
 * invoke.
 */
package com.alrilia.feature.conversation.data

class ScheduledMessagesFetch(
    private val repository: MessagesRepository,
    private val workspaceId: String,
    private val userId: String
) {
    suspend operator fun invoke() =
        repository.scheduledMessagesApi.getScheduledMessages(workspaceId, userId)
}
