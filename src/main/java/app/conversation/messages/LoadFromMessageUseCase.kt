/*
 * Loads a window of preview messages around one message. It clears the preview DAO, loads up to 20
 * messages before the target, fetches the target itself, then loads up to 20 messages after it.
 * All of these steps run in that order inside one suspend call.
 */
package app.conversation.messages

import app.search.preview.PreviewMessageRepository
import app.usecase.UseCase
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure
import result.Result

class LoadFromMessageUseCase(
    private val workspaceContext: WorkspacePreferences,
    private val previewMessagesRepository: PreviewMessageRepository
) : UseCase<Unit, LoadFromMessageUseCase.Params>() {

    override suspend fun execute(params: Params): Result<Failure, Unit> {
        // Without an active workspace, nothing is cleared or fetched.
        val workspaceId = workspaceContext.getActiveWorkspaceId()
            ?: return Result.Failure(Failure.UnknownFailure)
        val channelId = params.channelId
        val messageId = params.messageId
        previewMessagesRepository.previewMessageDao.clear()
        val beforeResult =
            previewMessagesRepository.getMessages(workspaceId, channelId, MESSAGE_LIMIT, "BEFORE", messageId)
        // Only a failed BEFORE page ends the call early. The results of the two calls after it are
        // not inspected, so success is returned once this page loads.
        if (beforeResult is Result.Failure) {
            return Result.Failure(beforeResult.error)
        }
        previewMessagesRepository.fetchMessage(workspaceId, channelId, messageId)
        previewMessagesRepository.getMessages(workspaceId, channelId, MESSAGE_LIMIT, "AFTER", messageId)
        return Result.Success(Unit)
    }

    data class Params(
        val channelId: String,
        val messageId: String
    )

    private companion object {
        const val MESSAGE_LIMIT = 20
    }
}
