/*
 * Toggles the current user's reaction on a message through the repository, after normalising the
 * emoji code. Workspace and user ids come from the active workspace preferences, and if either is
 * missing a failure is returned before any repository call. When the server error carries one of
 * two specific codes, the local reaction is removed or inserted to match.
 */
package reactions

import app.feature.handlers.Either
import app.interactor.UseCase
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure

class ToggleReactionUseCase(
    private val workspaceContext: WorkspacePreferences,
    private val reactionsRepository: ReactionsRepository
) : UseCase<Unit, ToggleReactionUseCase.Params>() {

    data class Params(
        val code: String,
        val messageId: String,
        val channelId: String
    )

    override suspend fun execute(params: Params): Either<Failure, Unit> {
        val workspaceId = workspaceContext.getActiveWorkspaceId() ?: return Either.Failure(Failure.TooManyRequests)
        val currentUserId = workspaceContext.getActiveUserId() ?: return Either.Failure(Failure.PaymentRequired)
        /**
         * Removes every colon and wraps the rest in one pair, so "smile", ":smile:" and "sm:ile"
         * all become ":smile:".
         */
        val strippedCode = ":" + params.code.replace(":", "") + ":"
        val result = reactionsRepository.toggleReaction(
            workspaceId = workspaceId,
            messageId = params.messageId,
            userId = currentUserId,
            emoji = strippedCode,
            channelId = params.channelId
        )
        if (result is Either.Failure) {
            val failure = result.error
            if (failure is Failure.ServerErrorWithMessage) {
                // Bring the local reaction in line with the state reported by the server
                when (failure.code) {
                    400501 -> reactionsRepository.removeReaction(
                        workspaceId = workspaceId,
                        messageId = params.messageId,
                        userId = currentUserId,
                        emoji = strippedCode
                    )
                    400500 -> reactionsRepository.insertReaction(
                        workspaceId = workspaceId,
                        messageId = params.messageId,
                        userId = currentUserId,
                        emoji = strippedCode,
                        channelId = params.channelId
                    )
                }
            }
        }
        /**
         * The repository result is returned unchanged, so callers still see the failure after the
         * local fix-up.
         */
        return result
    }
}
