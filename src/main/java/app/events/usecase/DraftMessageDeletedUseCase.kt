/*
 * Reacts to a draft-deleted event by asking the repository to remove that draft locally for the
 * given workspace, then reports success. Any exception from the repository call propagates instead
 * of becoming a Failure.
 */
package app.events.usecase

import app.drafts.TempMessagesRepository
import app.feature.handlers.Either
import app.interactor.UseCase
import com.alrilia.core.exception.Failure

class DraftMessageDeletedUseCase(
    private val tempMessagesRepository: TempMessagesRepository,
) : UseCase<Unit, DraftMessageDeletedUseCase.Params>() {

    data class Params(val workspaceId: String, val draftId: String)

    override suspend fun execute(params: Params): Either<Failure, Unit> {
        tempMessagesRepository.deleteDraftMessageLocally(
            params.workspaceId,
            params.draftId,
            true
        )
        return Either.Success(Unit)
    }
}
