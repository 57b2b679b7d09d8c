/*
 * Records a new saved timestamp for either a message or a file, and then syncs the saved item.
 * execute picks the message path when mId is set and cId is not empty, and otherwise the file path
 * when fId is set.
 */
package app.events.usecase

import app.di.providers.FileRepository
import app.network.api.ChannelRemoteSource
import app.saveditems.SavedItemsRepository
import app.threads.ThreadsDataSource
import app.usecase.UseCase
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.MessagesRepository
import result.Result

class UpdateSavedItemsUseCase(
    private val savedItemsRepository: SavedItemsRepository,
    private val messagesRepository: MessagesRepository,
    private val fileRepository: FileRepository,
    private val threadsRepository: ThreadsDataSource,
    private val filesPreviewDao: ChannelRemoteSource
) : UseCase<Unit, UpdateSavedItemsUseCase.Params>() {

    override suspend fun execute(params: Params): Result<Failure, Unit> =
        params.run {
            // For example, mId = "m1", cId = "" and fId = "f1" updates the file instead. With both
            // ids null, neither branch runs.
            if (mId != null && cId != "") {
                messagesRepository.setSavedTimestamp(mId, wId, cId, sts)
                // The threads source takes the channel id before the workspace id.
                threadsRepository.setSavedTimestamp(mId, cId, wId, sts)
            } else if (fId != null) {
                fileRepository.setFileSavedTimestamp(sts, fId, wId)
                filesPreviewDao.updateSavedTimestamp(fId, sts)
            }
            // This runs on every path, with whichever ids are null.
            savedItemsRepository.syncSavedItem(mId, fId, sts)
            Result.Success(Unit)
        }

    data class Params(val sts: Long, val mId: String?, val fId: String?, val wId: String, val cId: String)
}
