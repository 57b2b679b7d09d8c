/*
 * Stores a draft pushed by the socket: execute writes the draft row through the drafts DAO, then
 * replaces the files kept for that draft with rows built from the event's files, and returns
 * success.
 */
package app.events.usecase

import app.drafts.TempMessagesRepository
import app.feature.handlers.Either
import app.interactor.UseCase
import com.alrilia.core.exception.Failure
import com.alrilia.feature.events.events.NewFile
import com.alrilia.feature.home.drafts_and_scheduled.drafts.data.DraftMessage

/** Stores a draft created or changed on another device, with its files, as the socket sent it. */
class CreateOrUpdateDraftMessageUseCase(
    private val tempMessagesRepository: TempMessagesRepository,
) : UseCase<Unit, CreateOrUpdateDraftMessageUseCase.Params>() {

    data class Params(val draft: DraftMessage, val files: List<NewFile>)

    override suspend fun execute(params: Params): Either<Failure, Unit> {
        val draft = params.draft
        tempMessagesRepository.draftsDao.updateDraftStatus(draft)
        /**
         * Each file row takes the draft id as its message id, plus the draft's workspace and
         * destination channel; an empty files list passes an empty list on.
         */
        tempMessagesRepository.filesDao.replaceRemoteFilesForMessage(
            draft.id,
            params.files.map { it.toRemoteFileEntity(draft.workspaceId, draft.id, draft.destination.channelId) }
        )
        return Either.Success(Unit)
    }
}
