package app.messageshare

import com.alrilia.feature.conversation.data.MessageText

/**
 * Sends a new message using the repository.
 */
suspend fun MessageShareViewModel.shareMessageCoroutine(
    channelId: String,
    threadId: String,
    text: MessageText
) = messagesRepository.sendMessage(
    workspaceId = workspaceContext.activeWorkspaceId
        ?: throw IllegalStateException("No workspace id"),
    userId = workspaceContext.activeUserId
        ?: throw IllegalStateException("No user id"),
    channelId = channelId,
    threadRootMessageId = threadId,
    text = text
)
