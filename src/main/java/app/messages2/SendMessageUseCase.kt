/*
 * Hands a message to MessagesRepository.sendMessage for a target workspace and user, logs a
 * "send_message" analytics event and returns the temporary message id the repository gives back.
 * Non-blank share-target ids are used as they are. When an active value is needed but missing, the
 * call fails before anything is sent or logged.
 */
package app.messages2

import app.feature.handlers.Either
import app.interactor.UseCase
import app.text.links.WorkspaceAnalytics
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.MessagesRepository

class SendMessageUseCase(
    private val workspaceContext: WorkspacePreferences,
    private val messagesRepository: MessagesRepository,
    private val analytics: WorkspaceAnalytics
) :
    UseCase<String, SendMessageUseCase.Params>() {

    override suspend fun execute(params: Params): Either<Failure, String> {
        // Blank share targets fall back to the active workspace and user.
        val workspaceId =
            if (params.sharedMessageTargetWorkspaceId.isBlank()) (workspaceContext.activeWorkspaceId
                ?: return Either.Failure(Failure.TooManyRequests)) else params.sharedMessageTargetWorkspaceId
        // The workspace check runs first, so if both active ids are missing the caller gets
        // Failure.TooManyRequests rather than Failure.PaymentRequired.
        val userId =
            if (params.sharedMessageTargetWorkspaceActiveUserId.isBlank()) (workspaceContext.activeUserId
                ?: return Either.Failure(Failure.PaymentRequired)) else params.sharedMessageTargetWorkspaceActiveUserId

        // The id returned here is what the caller receives as the Success value.
        val tempMessageId = messagesRepository.sendMessage(
            text = params.text,
            workspaceId = workspaceId,
            userId = userId,
            channelId = params.channelId,
            threadRootMessageId = params.threadRootMessageId,
            draftId = params.draftId,
            isReplySentToChannel = params.isReplySentToChannel
        )

        // This is reached only after sendMessage returns, so neither early Failure return logs an
        // event.
        analytics.logEvent("send_message")

        return Either.Success(tempMessageId)
    }

    /**
     * Empty or whitespace-only share-target strings count as absent.
     */
    data class Params(
        val text: MessageText,
        val channelId: String,
        val threadRootMessageId: String?,
        val isReplySentToChannel: Boolean,
        val draftId: String?,
        val sharedMessageTargetWorkspaceId: String,
        val sharedMessageTargetWorkspaceActiveUserId: String
    )
}
