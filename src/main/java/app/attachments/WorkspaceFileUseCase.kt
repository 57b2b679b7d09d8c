/*
 * Shares an existing file into a channel along with message text. It reads the active workspace
 * and user from preferences and returns the repository's Either result unchanged.
 */
package app.attachments

import app.feature.handlers.Either
import app.interactor.UseCase
import app.share.providers.FileRepository
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.MessageText

class WorkspaceFileUseCase(
    private val workspaceContext: WorkspacePreferences,
    private val fileRepository: FileRepository
) : UseCase<Any, WorkspaceFileUseCase.Params>() {

    data class Params(
        val channelId: String,
        val fileId: String,
        val text: MessageText
    )

    override suspend fun execute(params: Params): Either<Failure, Any> {
        /**
         * The workspace is checked before the user. If either is missing, a failure is returned at
         * once and the repository is never called.
         */
        val workspaceId = workspaceContext.getActiveWorkspaceId()
            ?: return Either.Failure(Failure.TooManyRequests)

        val userId = workspaceContext.getActiveUserId()
            ?: return Either.Failure(Failure.PaymentRequired)

        return fileRepository.shareFileToChannel(
            workspaceId,
            userId,
            params.channelId,
            params.fileId,
            params.text
        )
    }
}
