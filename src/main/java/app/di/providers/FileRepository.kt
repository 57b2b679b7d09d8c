/*
 * Keeps the local files table in step with the server: file metadata fetched through the files
 * API, or returned by a finished upload, is mapped with RemoteFileMapper and written through
 * FilesDao. Both API services are built lazily from the injected Retrofit on first use. fetchFile
 * stores whatever getFile returns, and setFileSavedTimestamp falls back to fetchFile when no local
 * row exists. Sharing sends a message carrying the file id and hands the returned message to
 * MessagesRepository, while upload completion reads the outbox job row before touching either
 * table.
 */
package app.di.providers

import app.conversation.MessagesApi
import app.database.dao.FilesDao
import app.database.dao.OutboxDao
import app.attachment.UploadType
import app.files.api.FilesApi
import mapper.RemoteFileMapper
import app.injection.safeWebRequest
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.MessageTextWithFiles
import com.alrilia.feature.conversation.data.MessagesRepository
import com.alrilia.feature.files.api.model.RemoteFile
import result.Result
import retrofit2.Retrofit

class FileRepository(
    retrofit: Retrofit,
    private val filesDao: FilesDao,
    val filesUploadJobDao: OutboxDao,
    private val messagesRepository: MessagesRepository
) {
    val filesApi: FilesApi by lazy { retrofit.create(FilesApi::class.java) }
    private val messagesApi: MessagesApi by lazy { retrofit.create(MessagesApi::class.java) }

    /**
     * An empty list returns before any DAO call. A passed workspaceId overrides every file's own,
     * e.g. "W2" replaces a file's "W1"; when none is passed each file keeps its own. Only the
     * first share's message id is kept.
     */
    suspend fun saveFiles(remoteFiles: List<RemoteFile>, workspaceId: String? = null) {
        if (remoteFiles.isEmpty()) return
        val files = remoteFiles.map {
            val shareMessageId = it.shares?.firstOrNull()?.messageId ?: ""
            val fileWorkspaceId = workspaceId ?: it.workspaceId ?: ""
            RemoteFileMapper.toFileEntity(it, shareMessageId, fileWorkspaceId, null)
        }
        return filesDao.insertFiles(files.toTypedArray())
    }

    suspend fun fetchFile(workspaceId: String, fileId: String): Result<Failure, Unit> {
        // An error from the request is returned unchanged; on success the single file is saved and
        // its body dropped, so callers learn only success or failure.
        val result = safeWebRequest { filesApi.getFile(workspaceId, fileId) }
        when (result) {
            is Result.Error -> return result
            is Result.Success -> saveFiles(listOf(result.value))
        }
        return Result.Success(Unit)
    }

    suspend fun setFileSavedTimestamp(savedTimestamp: Long?, fileId: String, workspaceId: String) {
        // A non-null count result counts as the row existing. The timestamp is written only in
        // that branch; a missing row is instead fetched and stored as the server returns it.
        val fileExists = filesDao.countFiles(fileId) != null
        when (fileExists) {
            true -> filesDao.updateFileMetadata(savedTimestamp, fileId, workspaceId)
            else -> fetchFile(workspaceId, fileId)
        }
    }

    /**
     * Used to share a file as a new message.
     */
    suspend fun shareFileToChannel(
        channelId: String,
        threadTs: String,
        workspaceId: String,
        fileId: String,
        text: MessageText,
    ): Result<Failure, Unit> {
        val sendMessageResponse = safeWebRequest {
            val messageWithFiles = MessageTextWithFiles(
                text = text.fallback,
                blocks = text.blocks,
                files = listOf(fileId)
            )
            return@safeWebRequest messagesApi.sendMessage(
                messageWithFiles,
                channelId,
                workspaceId,
                threadTs,
            )
        }

        // Every non-success result of the send, whatever its cause, is reported as
        // NoNetworkFailure; on success the returned message is inserted for the channel before
        // Success is returned.
        return when (sendMessageResponse) {
            is Result.Success -> {
                messagesRepository.insertMessagesComponents(
                    channelId,
                    listOf(sendMessageResponse.value)
                )
                Result.Success(Unit)
            }
            else -> Result.Error(Failure.NoNetworkFailure)
        }
    }

    /**
     * Stores the result of a finished upload job. When the job is gone (cancelled meanwhile), the
     * uploaded file is deleted on the server instead. Otherwise the file row is kept for a
     * [UploadType.FILES] upload, linked to the job's draft and to its scheduled or pending message,
     * and the job row is removed last.
     */
    suspend fun saveUploadedFile(jobId: Int, remoteFile: RemoteFile, workspaceId: String, uploadType: UploadType) {
        val job = filesUploadJobDao.getOutboxItem(jobId)
        if (job == null) {
            // The delete's outcome is ignored, and the job table is left untouched.
            safeWebRequest { filesApi.deleteFile(workspaceId, remoteFile.fileId) }
            return
        }
        if (uploadType == UploadType.FILES) {
            // remoteId and thumbnailPath hold the job's scheduled and pending message ids,
            // uploadedAt its draft id.
            val messageId = job.remoteId ?: job.thumbnailPath ?: ""
            val file = RemoteFileMapper.toFileEntity(remoteFile, messageId, workspaceId, job.channelId)
            filesDao.insertFiles(arrayOf(file.copy(draftMessageId = job.uploadedAt)))
        }
        filesUploadJobDao.deleteUploadJob(jobId)
    }
}
