/*
 * Shares a file to a channel as the active workspace user, failing early when no workspace or user
 * is active.
 */
package app.conversation.files

import app.di.providers.FileRepository
import app.usecase.UseCase
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.MessageText
import result.Result

class UploadFileUseCase (
    private val workspaceContext: WorkspacePreferences,
    private val fileRepository: FileRepository
) : UseCase<Any, UploadFileUseCase.Params>() {
    // Parameters for use case
    data class Params(val channelId: String?, val fileId: String?, val text: MessageText?)

    // Main use case execution point
    override suspend fun execute(params: Params): Result<Failure, Any> {
        val workspaceId = workspaceContext.getActiveWorkspaceId() ?: return Result.Failure(Failure.UnknownFailure)
        /**
         * Checked after the workspace, so with neither set the result is UnknownFailure.
         */
        val userId = workspaceContext.getActiveUserId() ?: return Result.Failure(Failure.ConflictFailure)
        /**
         * Nulls become empty strings or an empty MessageText, so the repository never receives
         * null.
         */
        return fileRepository.shareFileToChannel(workspaceId, userId, params.channelId.orEmpty(), params.fileId.orEmpty(), params.text ?: MessageText("", null))
    }
}
