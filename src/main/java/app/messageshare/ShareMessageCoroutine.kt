package app.messageshare

import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.MessageText
import result.Result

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

/**
 * Shares the message [messageId] into the channel [channelId], with [text] as the sharer's own
 * words above it. Throws IllegalStateException before any request when no workspace or user is
 * active.
 */
class ShareMessageCoroutine(
    private val viewModel: MessageShareViewModel,
    private val messageId: String,
    private val channelId: String,
    private val text: MessageText,
) {
    suspend fun share(): Result<Failure, Unit> =
        viewModel.messagesRepository.shareMessage(
            viewModel.workspaceContext.activeWorkspaceId ?: error("No workspace id"),
            viewModel.workspaceContext.activeUserId ?: error("No user id"),
            messageId,
            channelId,
            text,
        ).fold({ Result.Failure(it) }, { Result.Success(it) })
}
