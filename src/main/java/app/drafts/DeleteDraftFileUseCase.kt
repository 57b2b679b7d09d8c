package app.drafts

import app.di.providers.FileRepository
import app.annotations2.safeWebRequest
import app.database.dao.FilesDao
import javax.inject.Inject
import app.usecase.UseCase
import com.alrilia.core.exception.Failure
import result.Result

/**
 * Cleans up a draft attachment: removes its pending upload job and, if it was already
 * uploaded remotely, the remote file and local file record.
 */
class DeleteDraftFileUseCase @Inject constructor(
    private val fileRepository: FileRepository,
    private val uploadJobs: UploadJobsStore,
    private val filesDao: FilesDao,
) : UseCase<Unit, DeleteDraftFileUseCase.Params>() {

    /**
     * Each step runs only when its id is non-null, so with both ids null nothing is deleted and
     * the call still returns success.
     */
    override suspend fun execute(params: Params): Result<Failure, Unit> {
        params.uploadJobId?.let { uploadJobs.deleteUploadJob(it) }

        // The local record is removed before the remote call, so it is gone whatever that call
        // returns.
        params.remoteFileId?.let { remoteId ->
            filesDao.deleteFiles(remoteId)
            // The outcome of the remote deletion is ignored
            safeWebRequest { fileRepository.filesApi.deleteFile(params.workspaceId, remoteId) }
        }

        return Result.Success(Unit)
    }

    data class Params(
        val uploadJobId: Int?,
        val remoteFileId: String?,
        val workspaceId: String,
    )
}
