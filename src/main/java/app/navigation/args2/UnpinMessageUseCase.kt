/*
 * Use case that toggles a message's pin state: with the active workspace and user ids it unpins
 * when Params.isPinned is true and pins otherwise, returning the repository's Either result.
 */
package app.navigation.args2

import app.feature.handlers.Either
import app.interactor.UseCase
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure

class UnpinMessageUseCase(
    private val workspaceContext: WorkspacePreferences,
    private val pinnedMessagesRepository: PinnedMessagesRepository,
) : UseCase<Unit, UnpinMessageUseCase.Params>() {

    override suspend fun execute(params: Params): Either<Failure, Unit> {
        // The workspace id is checked before the user id; a missing one returns a Failure at once
        // and the repository is never called.
        val workspaceId = workspaceContext.getActiveWorkspaceId() ?: return Either.Failure(Failure.TooManyRequests)
        val userId = workspaceContext.getActiveUserId() ?: return Either.Failure(Failure.PaymentRequired)
        return if (params.isPinned) {
            pinnedMessagesRepository.unpinMessage(workspaceId, userId, params.channelId, params.messageId)
        } else {
            pinnedMessagesRepository.pinMessage(workspaceId, userId, params.channelId, params.messageId)
        }
    }

    /**
     * isPinned is the current state, so true leads to unpinMessage.
     */
    data class Params(
        val channelId: String,
        val messageId: String,
        val isPinned: Boolean,
    )
}
