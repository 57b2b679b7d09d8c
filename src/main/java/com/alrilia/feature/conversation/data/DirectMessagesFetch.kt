/*
 * Calls the messages API once per invoke to get a user's direct channels with last messages.
 */
package com.alrilia.feature.conversation.data

class DirectMessagesFetch(
    private val repository: MessagesRepository,
    private val workspaceId: String,
    private val userId: String
) {
    suspend operator fun invoke() =
        repository.messagesApi.getDirectChannelsWithLastMessage(workspaceId, userId)
}
