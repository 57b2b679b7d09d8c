package app.conversation

import app.database.dao.BlockDao
import app.usecase.UseCase
import com.alrilia.core.exception.Failure
import result.Result

class ClearDraftUseCase(private val draftsDao: BlockDao) :
    UseCase<ClearDraftUseCase.Params, Long>() {

    /**
     * The result is always 0, not the draftId from params, so callers cannot use it to identify
     * the draft.
     */
    override suspend fun execute(params: Params): Result<Failure, Long> {
        draftsDao.updateBlockText(
            0, fr.e_2.t().B(), null
        )
        return Result.Success(0)
    }

    data class Params(
        val draftId: Long,
        val channelId: String?
    )
}
