/*
 * Queues a file upload for a draft and returns that draft's id. It reads the active workspace id,
 * reuses the given draft id or resolves one, moves the draft to a fresh sorting timestamp, and
 * inserts a "pending" upload row that points at the draft. The draft move and the upload row share
 * one millisecond timestamp, so both carry the same ordering value.
 */
package app.providers

import com.alrilia.core.exception.Failure
import app.database.dao.BlockDao
import app.database.dao.OutboxDao
import app.attachment.UploadType
import org.threeten.bp.Instant
import result.Result
import app.files.UploadFileEntity
import app.workspace.WorkspacePreferences

class ShareBundle(
    private val workspaceContext: WorkspacePreferences,
    private val draftsDao: BlockDao,
    private val filesUploadJobDao: OutboxDao,
) {
    data class Params(
        val channelId: String?,
        val threadRootMessageId: String?,
        val draftId: Long?,
        val path: String,
        val fileName: String,
        val extension: String,
        val size: Int,
        val isAudioRecording: Boolean,
        val uploadType: UploadType,
        val isScheduledMessage: Boolean
    )

    /**
     * @return Either a failure or the id of the draft the upload was queued for
     */
    fun enqueueUpload(params: Params): Result<Failure, Long> {
        val workspaceId = workspaceContext.getActiveWorkspaceId()
        /**
         * A null or blank workspace id ends the call before either DAO is touched.
         */
        if (workspaceId == null || workspaceId.isBlank()) {
            return Result.Left(Failure.UnknownFailure)
        }

        /**
         * A given draftId is reused; otherwise the DAO supplies one from the workspace, channel and
         * thread.
         */
        val draftId = params.draftId ?: draftsDao.resolveDraftId(
            workspaceId,
            params.channelId,
            params.threadRootMessageId
        )

        val sortingTimestamp = Instant.now().toEpochMilli()

        draftsDao.moveBlock(draftId, sortingTimestamp)
        /**
         * A null channel id is stored as an empty string rather than null.
         */
        val fileUploadJob = UploadFileEntity(
            0,
            params.channelId ?: "",
            sortingTimestamp,
            params.path,
            params.fileName,
            params.extension,
            "pending",
            draftId,
            null,
            null,
            params.size,
            null,
            params.isAudioRecording,
            params.uploadType,
            null,
            params.isScheduledMessage
        )
        /**
         * The id returned by the insert is not used; callers get the draft id, which links the
         * draft to this row.
         */
        filesUploadJobDao.insertOutboxItemAndGetId(fileUploadJob)

        return Result.Right(draftId)
    }
}
