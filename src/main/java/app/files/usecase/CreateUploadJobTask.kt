/*
 * Queues file uploads for a channel or thread by writing one pending outbox row per file. invoke
 * first settles the workspace, then optionally reuses or creates a local draft, and stamps every
 * row with that draft id as its client message id so the files stay tied to one message. The draft
 * id, or null when no draft was asked for, is returned for the caller to track.
 */
package app.files.usecase

import app.attachment.TempFile
import app.attachment.UploadType
import app.files.usecase.uploadJobRow
import app.attachments.SyncStatus
import app.drafts.TempMessagesRepository
import app.feature.handlers.Either
import app.workspace.WorkspacePreferences
import app.calls.scope.DateTimeUtils
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.MessageText
import app.database.dao.OutboxDao

class CreateUploadJobTask(private val workspaceContext: WorkspacePreferences, private val filesUploadJobDao: OutboxDao, private val tempMessagesRepository: TempMessagesRepository) {
    data class Params(val channelId: String?, val tempFiles: List<TempFile>, val isAudioRecording: Boolean, val uploadType: UploadType, val threadRootId: String?, val shouldCreateDraft: Boolean, val alsoSendToChannel: Boolean, val draftId: String?, val messageText: MessageText?, val sharedMessageTargetWorkspaceId: String) {
        /**
         * One file for a thread or channel in the active workspace: for the known draft, else for the
         * next message sent there. shouldNotify also sends the reply to the channel.
         */
        constructor(threadRootId: String?, channelId: String?, draftId: Long?, path: String, fileName: String, extension: String, size: Int,
                    isAudioRecording: Boolean, uploadType: UploadType, shouldNotify: Boolean) :
            this(channelId, listOf(TempFile(fileName, extension, path, null, null, size)), isAudioRecording, uploadType, threadRootId,
                draftId != null, shouldNotify, draftId?.toString(), null, "")
    }

    suspend operator fun invoke(params: Params): Either<Failure, String?> {
        // A blank target id means the active workspace; with no active workspace the call returns
        // Failure.TooManyRequests before any draft or row is written.
        val wid = if (params.sharedMessageTargetWorkspaceId.isBlank()) {
            val wid = workspaceContext.getActiveWorkspaceId()
            if (!wid.isNullOrBlank()) wid else return Either.Failure(Failure.TooManyRequests)
        } else params.sharedMessageTargetWorkspaceId
        // A given draftId is reused as is; a new local draft is created only when none is given,
        // so repeated calls with the same id share one message.
        val draftId: String? = if (!params.shouldCreateDraft) null else params.draftId ?: tempMessagesRepository.createLocalDraft(wid, params.channelId, params.threadRootId,
            params.messageText, emptyList(), params.alsoSendToChannel, emptyList())
        // All rows go in one insertMessages call; an empty tempFiles list inserts nothing but
        // still leaves any created draft in place.
        filesUploadJobDao.insertMessages(params.tempFiles.map { tempFile ->
            val normalizedFileName = tempFile.fileName
            val normalizedFilePath = tempFile.path
            val normalizedFileWidth = tempFile.pathWidth
            val normalizedFileHeight = tempFile.pathHeight
            val extension = tempFile.extension
            val fileSize = tempFile.size
            // createdAt is read per file, so rows in one batch may differ by a few milliseconds.
            uploadJobRow(channelId = params.channelId, createdAt = DateTimeUtils.currentEpochMillis(), fileName = normalizedFileName, filePath = normalizedFilePath, fileWidth = normalizedFileWidth,
                fileHeight = normalizedFileHeight, extension = extension, syncStatus = SyncStatus.PENDING, clientMessageId = draftId, fileSize = fileSize, isVoiceMemo = params.isAudioRecording,
                uploadType = params.uploadType)
        })
        return Either.Success(draftId)
    }
}
