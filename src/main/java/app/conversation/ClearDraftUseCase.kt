/*
 * Clears a draft's text: the block DAO gets the draft id, the current epoch milliseconds and a
 * null text.
 */
package app.conversation

import org.threeten.bp.Instant
import app.database.dao.BlockDao
import app.usecase.UseCase
import com.alrilia.core.exception.Failure
import result.Result

class ClearDraftUseCase(private val draftsDao: BlockDao) :
    UseCase<Long, ClearDraftUseCase.Params>() {

    override suspend fun execute(params: Params): Result<Failure, Long> {
        draftsDao.updateBlockText(
            params.draftId, Instant.now().toEpochMilli(), null
        )
        // The result is always 0, whatever the draft id.
        return Result.Success(0)
    }

    data class Params(
        val draftId: Long,
        val channelId: String?
    )
}
