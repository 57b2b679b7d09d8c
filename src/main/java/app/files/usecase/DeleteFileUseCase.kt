/*
 * Deletes a file locally, by upload job and by file record, then through the server's workspace
 * endpoint, skipping steps whose id is null.
 */
package app.files.usecase

import app.annotations2.safeWebRequest
import app.feature.handlers.Either
import app.interactor.UseCase
import app.share.providers.FileRepository
import com.alrilia.core.exception.Failure

class DeleteFileUseCase(
    private val fileRepository: FileRepository,
) : UseCase<Unit, DeleteFileUseCase.Params>() {
    override suspend fun execute(params: Params): Either<Failure, Unit> {
        params.uploadJobId?.let { fileRepository.filesUploadJobDao.deleteById(it) }
        // With no remote id, only the upload job is removed and success is returned.
        params.remoteFileId ?: return Either.Success(Unit)

        fileRepository.filesDao.deleteByIds(arrayOf(params.remoteFileId))

        // Its result is not used.
        safeWebRequest { fileRepository.filesApi.deleteFile(params.workspaceId, params.remoteFileId) }

        return Either.Success(Unit)
    }

    data class Params(
        val uploadJobId: Int?,
        val remoteFileId: String?,
        val workspaceId: String,
    )
}
