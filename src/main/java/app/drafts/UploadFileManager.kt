/*
 * Turns picked files into an upload job and removes pending uploads for a channel. uploadFiles
 * copies each Uri to a temporary file through the loader, then createUploadJobForFile submits all
 * copies as one job and keeps the returned job id in uploadJobId. createUploadJob wraps the same
 * step and reports a failure on the errors flow. Outcomes reach collectors through the results and
 * errors shared flows. loadPendingFiles reads the stored upload jobs and files of a channel, and
 * deletePendingUploadFiles passes each of them to the delete use case.
 */
package app.drafts

import android.net.Uri
import app.attachment.TempFile
import app.attachment.UploadType
import app.attachments.TempFileItem
import app.feature.handlers.Either
import app.files.usecase.CreateUploadJobTask
import app.files.usecase.DeleteFileUseCase
import app.files.usecase.UploadFileLoader
import app.share.providers.FileRepository
import app.share.providers.PendingFilesFlow
import app.share.providers.PendingUploadJobFlow
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.MessageText
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.firstOrNull
import timber.log.Timber

class UploadFileManager(
    private val copyToTemporaryFileTask: UploadFileLoader,
    private val createUploadJobTask: CreateUploadJobTask,
    internal val deleteFileUseCase: DeleteFileUseCase,
    private val fileRepository: FileRepository
) {
    /**
     * With no replay, a value emitted while nothing collects is dropped, while active collectors
     * make emit suspend until they receive it.
     */
    val results = MutableSharedFlow<Boolean>(0)
    val errors = MutableSharedFlow<Failure>()
    /**
     * Id of the latest job from createUploadJobForFile; it is set to null when that call fails,
     * and uploadFiles returns it.
     */
    private var uploadJobId: String? = null

    suspend fun createUploadJob(
        channelId: String?,
        threadRootId: String?,
        files: List<TempFile>,
        notifyChannel: Boolean,
        shouldCreateDraft: Boolean,
        alsoSendToChannel: Boolean,
        draftMessageText: String?,
        messageText: MessageText?,
        sharedMessageTargetWorkspaceId: String?
    ) {
        val uploadJob = createUploadJobForFile(
            channelId,
            threadRootId,
            files,
            notifyChannel,
            shouldCreateDraft,
            alsoSendToChannel,
            draftMessageText,
            messageText,
            sharedMessageTargetWorkspaceId
        )
        // Only a failure is reported here; a success is not emitted on results.
        if (!uploadJob) {
            errors.emit(Failure.StatusCodeFailure(R.string.share_file_error))
        }
    }

    suspend fun createUploadJobForFile(
        channelId: String?,
        threadRootId: String?,
        files: List<TempFile>,
        notifyChannel: Boolean,
        shouldCreateDraft: Boolean,
        alsoSendToChannel: Boolean,
        draftMessageText: String?,
        messageText: MessageText?,
        sharedMessageTargetWorkspaceId: String?,
    ): Boolean {
        val result = createUploadJobTask(
            CreateUploadJobTask.Params(
                channelId = channelId,
                tempFiles = files,
                isAudioRecording = notifyChannel,
                uploadType = UploadType.FILES,
                threadRootId = threadRootId,
                shouldCreateDraft = shouldCreateDraft,
                alsoSendToChannel = alsoSendToChannel,
                draftId = draftMessageText,
                messageText = messageText,
                sharedMessageTargetWorkspaceId = sharedMessageTargetWorkspaceId.orEmpty()
            )
        )
        // A failure result casts to null, so a failed call also clears the id left by an earlier
        // success.
        uploadJobId = (result as? Either.Success<String>)?.value
        return result is Either.Success
    }

    suspend fun deletePendingUploadFiles(workspaceId: String, channelId: String) {
        // Each pending job and file is passed to the delete use case with its remote file id and
        // job id, in the order loadPendingFiles returns them.
        loadPendingFiles(channelId).forEach { uploadableFileModel ->
            val remoteFileId = uploadableFileModel.remoteFileId
            val uploadJobId = uploadableFileModel.uploadJobId
            deleteFileUseCase.execute(
                DeleteFileUseCase.Params(
                    remoteFileId = remoteFileId,
                    uploadJobId = uploadJobId,
                    workspaceId = workspaceId
                )
            )
        }
    }

    // Pending upload jobs first, followed by the pending files of the channel.
    suspend fun loadPendingFiles(channelId: String): List<TempFileItem> {
        // firstOrNull takes only the first emission of each observed query, and a flow that
        // completes without one becomes an empty list.
        val pendingFiles =
            PendingFilesFlow(fileRepository.filesDao.observeFiles(channelId)).firstOrNull()
                ?: emptyList()
        val pendingUploadJob =
            PendingUploadJobFlow(fileRepository.filesUploadJobDao.observeUploadJobs(channelId)).firstOrNull()
                ?: emptyList()
        return pendingUploadJob + pendingFiles
    }

    suspend fun uploadFiles(
        filePaths: List<Uri>,
        channelId: String?,
        threadRootId: String?,
        shouldCreateDraft: Boolean,
        alsoSendToChannel: Boolean,
        draftMessageText: String?,
        messageText: MessageText?,
        sharedMessageTargetWorkspaceId: String?,
    ): String? {
        val tempFiles: MutableList<TempFile> = mutableListOf()
        // A file that fails to copy emits false but does not stop the loop, so the remaining files
        // are still collected.
        filePaths.forEach { uri ->
            val result = when {
                // A Uri without a path counts as a failed copy and never reaches the loader.
                uri.path != null -> copyToTemporaryFileTask.prepareFile(UploadFileLoader.LoadParams(uri = uri))
                else -> Either.Failure(Failure.StatusCodeFailure(R.string.share_file_error))
            }
            when (result) {
                is Either.Failure -> {
                    Timber.e("Failed to create temp file for uri: %s", uri.path)
                    results.emit(false)
                }

                is Either.Success -> {
                    tempFiles.add((result as Either.Success<TempFile>).value)
                }
            }
        }
        // The job is requested with whichever files were copied, even if none were, and the notify
        // flag is always false here.
        val sendResult = createUploadJobForFile(
            channelId,
            threadRootId,
            tempFiles,
            false,
            shouldCreateDraft,
            alsoSendToChannel,
            draftMessageText,
            messageText,
            sharedMessageTargetWorkspaceId
        )
        // Collectors may therefore receive false once per failed file, followed by the job result.
        results.emit(sendResult)
        return uploadJobId
    }
}
