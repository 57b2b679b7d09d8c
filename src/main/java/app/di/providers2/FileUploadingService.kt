/*
 * Watches the outbox of upload requests for the current workspace, prepares and uploads each file,
 * then either stores the result or waits to retry. updateSession runs one collector per workspace
 * and user pair, and each new request passes through processFile and upload. The result of each
 * upload is handled in its own coroutine on appScope. activeUploadIds is shared by the collector
 * and those coroutines, and it keeps a request from starting twice while it is in flight or
 * waiting to retry.
 */
package app.di.providers2

import androidx.room.withTransaction
import app.activity.launchers.FileUtils
import app.database.dao.FilesDao
import app.database.dao.OutboxDao
import app.database.dao.ScheduledMessageDao
import app.di.providers.FileRepository
import app.files.UploadFileEntity
import app.files.RemoteFileEntity
import logging.Logger
import app.util.getMaxRetryIntervalDurationInSeconds
import app.workspace.UserIdStore
import com.alrilia.core.exception.Failure
import com.alrilia.feature.database.AlriliaDatabase
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.data.ScheduledMessageTextWithFiles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import scheduledmessages.ScheduledMessagesApi
import scheduledmessages.updateScheduledMessage
import java.io.File

class FileUploadingService(
    private val workspaceTimezone: UserIdStore,
    internal val appScope: CoroutineScope,
    private val fileUploader: FileUploader,
    private val filesDao: FilesDao,
    internal val filesUploadJobDao: OutboxDao,
    private val fileRepository: FileRepository,
    private val alriliaDatabase: AlriliaDatabase,
    private val filePreprocessor: UploadDependencies,
    private val scheduledMessageDao: ScheduledMessageDao,
    private val scheduledMessagesApi: ScheduledMessagesApi
) {
    /**
     * The running outbox collector. It is cancelled before a replacement is launched, so the
     * service tracks one at a time.
     */
    private var job: Job? = null

    /**
     * Holds the local ids of requests being uploaded or waiting out a retry delay. The collector
     * adds them, and either the success path or handleUploadFailure removes them.
     */
    private val activeUploadIds = mutableListOf<Int>()

    /**
     * With one extra slot and DROP_OLDEST, tryEmit never suspends and a slow collector sees only
     * the newest failure. With no collector the value is lost.
     */
    val uploadFailures = MutableSharedFlow<Failure>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private var workspaceId: String? = null
    private var userId: String? = null

    fun updateSession(workspaceId: String, userId: String) {
        // A repeated call for the same pair returns here, so the collector is not restarted.
        if (this.workspaceId == workspaceId && this.userId == userId) {
            Logger.trace()
            return
        }
        job?.cancel()
        job = appScope.launch {
            // The collect body runs sequentially, so the next emission waits until preprocessing
            // and the upload call for this one return.
            filesUploadJobDao.observeUploadRequests(workspaceId).collect { uploadItem ->
                if (uploadItem.localId !in activeUploadIds) {
                    activeUploadIds.add(uploadItem.localId)
                    val path = filePreprocessor.processFile(uploadItem.path, uploadItem.uploadType)
                    upload(workspaceId, uploadItem, path)
                }
            }
        }
        this.workspaceId = workspaceId
        this.userId = userId
    }

    private suspend fun handleUploadFailure(failure: Failure, uploadItem: UploadFileEntity) {
        Logger.error("Failed upload for a file with path ${uploadItem.path}.")
        val localId = uploadItem.localId
        // This server error is not retried; the failure is reported to collectors instead.
        val uploadShouldBeCancelled = failure is Failure.ServerErrorWithMessage && failure.code == 403100

        if (uploadShouldBeCancelled) {
            uploadFailures.tryEmit(Failure.CancelledFailure)
            filesUploadJobDao.getOutboxItems(localId)
        } else {
            val retryIn = workspaceTimezone.getMaxRetryIntervalDurationInSeconds(uploadItem.localDbId, uploadItem.sortOrder ?: 0)
            if (retryIn != null) {
                // Seconds become milliseconds, so a retryIn of 30 waits 30000 ms. This runs in the
                // coroutine launched by upload and does not hold up the collector.
                delay(retryIn * 1000L)
                filesUploadJobDao.getOutboxItemsInRange(localId, retryIn)
            } else {
                filesUploadJobDao.getOutboxItems(localId)
            }
        }
        // The id is removed only after the retry delay, so a new emission of this item during the
        // wait starts no second upload.
        activeUploadIds.remove(localId)
    }

    /**
     * Does nothing without an id or a stored message. Otherwise it sends the message again, under
     * its own author, with the new file's id before the ids of its existing files.
     */
    private suspend fun sendScheduledFiles(scheduledMessageId: String?, workspaceId: String, file: RemoteFileEntity) {
        if (scheduledMessageId == null) return
        val scheduledMessageEmbedded = scheduledMessageDao.removeScheduledMessageWithFiles(scheduledMessageId)
        if (scheduledMessageEmbedded != null) {
            // The new file first, then the files already attached
            val listFiles = mutableListOf(file).also {
                it.addAll(scheduledMessageEmbedded.files)
            }
            val alriliaFiles = listFiles.map { it.id }
            val scheduledMessageTextWithFiles = ScheduledMessageTextWithFiles(
                at = scheduledMessageEmbedded.channel.sendAt,
                text = scheduledMessageEmbedded.channel.text,
                blocks = scheduledMessageEmbedded.channel.blocks,
                fileIds = alriliaFiles,
                channelId = scheduledMessageEmbedded.channel.channelId
            )
            scheduledMessagesApi.updateScheduledMessage(
                body = scheduledMessageTextWithFiles,
                workspaceId = workspaceId,
                userId =  scheduledMessageEmbedded.channel.author,
                scheduledId = scheduledMessageEmbedded.channel.scheduledMessageId
            )
        }
    }

    /**
     * uploadKey is the workspace id from updateSession and is passed on to saveUploadedFile. Both
     * outcomes run in new appScope coroutines, so this returns as soon as fileUploader.upload
     * does.
     */
    suspend fun upload(uploadKey: String, uploadItem: UploadFileEntity, path: String) {
        val file = File(path)
        fileUploader.upload(file, uploadItem.name, uploadItem.isSilent, uploadItem.uploadType).fold({
            appScope.launch { handleUploadFailure(it, uploadItem) }
        }, {
            appScope.launch {
                val localId = uploadItem.localId
                Logger.info("Successful upload of a file with path ${it.path}.")
                activeUploadIds.remove(localId)
                // The prepared file is deleted only when FileUtils.externalFileExists reports
                // false for its path.
                if (!FileUtils.externalFileExists(file.path)) file.delete()
                // Wrapping the save in a Room transaction makes its database writes commit
                // together or not at all.
                alriliaDatabase.withTransaction {
                    fileRepository.saveUploadedFile(localId, it, uploadKey, uploadItem.uploadType)
                }
            }
        })
    }

}
