package app.conversation.files

import app.di.providers.FileRepository
import app.usecase.UseCase
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure
import result.Result

class UploadFileUseCase (
    private val workspaceContext: WorkspacePreferences,
    private val fileRepository: FileRepository
) : UseCase<Any, UploadFileUseCase.Params>() {
    // Parameters for use case
    data class Params(val channelId: String?, val fileId: String?, val text: String?)

    // Main use case execution point
    override suspend operator fun invoke(params: Params): Result<Any> {
        val workspaceId = workspaceContext.getActiveWorkspaceId() ?: return Result.Failure(Failure.UnknownFailure)
        val userId = workspaceContext.getActiveUserId() ?: return Result.Failure(Failure.ConflictFailure)
        val result = fileRepository.shareFileToChannel(workspaceId, userId, null, null, null)
        return result
    }
}
