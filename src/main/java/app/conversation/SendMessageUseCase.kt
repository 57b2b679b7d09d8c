/*
 * Sends a message as the active user in the active workspace through the repository, logs an
 * analytics event and returns the new message id. A missing workspace yields UnknownFailure and a
 * missing user yields ConflictFailure; both checks return before anything is sent.
 */
package app.conversation

import app.insets.WorkspaceAnalytics
import app.usecase.UseCase
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.MessagesRepository
import result.Result

class SendMessageUseCase(
    private val workspaceContext: WorkspacePreferences,
    private val messagesRepository: MessagesRepository,
    private val analytics: WorkspaceAnalytics,
) : UseCase<String, SendMessageUseCase.Params>() {

    override suspend fun execute(params: Params): Result<Failure, String> {
        val workspaceId = workspaceContext.getActiveWorkspaceId() ?: return Result.Failure(Failure.UnknownFailure)
        val userId = workspaceContext.getActiveUserId() ?: return Result.Failure(Failure.ConflictFailure)

        // The draft id is passed as text: 42L becomes "42", and null stays null.
        val messageId = messagesRepository.sendMessage(
            workspaceId = workspaceId,
            userId = userId,
            text = params.text,
            channelId = params.channelId,
            threadRootMessageId = params.threadRootMessageId,
            draftId = params.draftMessageId?.toString(),
            isReplySentToChannel = params.isReplySentToChannel,
        )

        // Logged only after sendMessage returns, so the event is not recorded if that call throws.
        analytics.logEvent("send_message")

        return Result.Success(messageId)
    }

    /**
     * Each field is passed straight to sendMessage, except draftMessageId, which is converted to a
     * string first.
     */
    data class Params(
        val text: MessageText,
        val channelId: String,
        val threadRootMessageId: String?,
        val draftMessageId: Long?,
        val isReplySentToChannel: Boolean,
    ) {
        /** A new message in the channel, not in a thread and not from a draft; the workspace is the active one. */
        constructor(workspaceId: String, channelId: String, text: MessageText) : this(text, channelId, null, null, false)
    }
}
