package app.conversation

import app.database.dao.BlockDao
import app.usecase.UseCase
import com.alrilia.core.exception.Failure
import result.Result

/**
 * Moves a draft to another channel and thread. Without a draft id, the draft of the workspace,
 * channel and thread is resolved (and created when there is none).
 */
class UpdateDraftChannelUseCase(
    private val draftsDao: BlockDao
) : UseCase<Long, UpdateDraftChannelUseCase.Params>() {

    override suspend fun execute(params: Params): Result<Failure, Long> {
        if (params.workspaceId.isBlank()) return Result.Failure(Failure.UnknownFailure)
        val draftId = params.draftId
            ?: return Result.Success(draftsDao.resolveDraftId(params.workspaceId, params.channelId, params.threadRootMessageId))
        val draft = draftsDao.findBlockById(draftId)?.draft ?: return Result.Failure(Failure.NotFoundFailure)
        // The row is replaced under the same id, so its text, blocks and files stay with it.
        draftsDao.insertBlock(
            draft.copy(
                channelId = params.channelId,
                threadId = params.threadRootMessageId,
                timestamp = System.currentTimeMillis()
            )
        )
        return Result.Success(draftId)
    }

    data class Params(
        val workspaceId: String,
        val threadRootMessageId: String?,
        val channelId: String?,
        val draftId: Long?
    )
}
