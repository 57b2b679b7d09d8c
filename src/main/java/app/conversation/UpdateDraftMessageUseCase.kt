package app.conversation

import org.threeten.bp.Instant
import app.database.dao.BlockDao
import app.database.dao.FilesDao
import app.files.RemoteFileEntity
import app.usecase.UseCase
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.MessageText
import result.Result
import java.util.Date

class UpdateDraftMessageUseCase(
    private val draftsDao: BlockDao,
    private val filesDao: FilesDao
) :
    UseCase<Long, UpdateDraftMessageUseCase.Params>() {

    override suspend fun execute(params: Params): Result<Failure, Long> {
        // A null or blank workspace fails before any draft is resolved or written.
        if (params.workspaceId.isNullOrBlank()) return Result.Failure(Failure.UnknownFailure)

        // Without a draft id, resolve one from the workspace, channel and thread
        val draftId = params.draftId ?: draftsDao.resolveDraftId(
            params.workspaceId, params.channelId,
            params.threadRootMessageId
        )

        draftsDao.updateBlocks(
            draftId, params.text.fallback, params.text.blocks,
            params.savedAtMillis ?: Instant.now().toEpochMilli()
        )

        // Files are tied to the draft through savedTimestampMilli, e.g. draft 42 gives
        // savedTimestampMilli = 42.
        val files = params.files.map {
            it.copy(
                savedTimestampMilli = draftId
            )
        }
        // An empty file list still calls insertFiles, with an empty array.
        filesDao.insertFiles(files.toTypedArray())

        // Returns the resolved id, so a caller that passed none can send it on later updates.
        return Result.Success(draftId)
    }

    data class Params(
        val workspaceId: String?,
        val draftId: Long?,
        val channelId: String?,
        val threadRootMessageId: String?,
        val text: MessageText,
        val files: List<RemoteFileEntity>
    ) {
        /** When the text was written; null means now. */
        var savedAtMillis: Long? = null

        /** Plain text of a known draft (or of the workspace draft when draftId is null), saved at [savedAt]. */
        constructor(workspaceId: String?, draftId: Long?, text: String, savedAt: Date) :
            this(workspaceId, draftId, null, null, MessageText(text, null), emptyList()) {
            savedAtMillis = savedAt.time
        }
    }
}
