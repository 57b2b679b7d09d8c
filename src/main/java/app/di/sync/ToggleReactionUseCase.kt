/*
 * Resolves the active workspace and user, normalizes the emoji code, and toggles the reaction
 * through the repository. For two server error codes it then corrects the local table, and it
 * returns the original response either way.
 */
package app.di.sync

import app.usecase.UseCase
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure
import result.Result

class ToggleReactionUseCase(
    private val workspaceContext: WorkspacePreferences,
    private val reactionsRepository: ReactionsRepository
) : UseCase<Unit, ToggleReactionUseCase.Params>() {

    data class Params(val code: String, val messageId: String, val channelId: String)


    override suspend fun execute(params: Params): Result<Failure, Unit> {

        val workspaceId = workspaceContext.getActiveWorkspaceId() ?: return Result.Failure(Failure.UnknownFailure)
        val userId = workspaceContext.getActiveUserId() ?: return Result.Failure(Failure.ConflictFailure)
        // Normalize the emoji code to the ":name:" form
        val code = ":" + params.code.replace(":", "") + ":"

        /**
         * Every colon is stripped before wrapping, so "smile" and ":smile:" both become ":smile:",
         * and "a:b" becomes ":ab:".
         */
        val response = reactionsRepository.toggleReaction(workspaceId, params.messageId, userId, code, params.channelId)
        if (response is Result.Failure) {
            // For code 400501 the local row is removed, and for 400500 it is inserted. Other
            // failures leave local data as it is.
            when (val error = response.value) {
                is Failure.ServerErrorWithMessage -> when (error.code) {
                    400501 -> reactionsRepository.removeReactionLocally(workspaceId, params.messageId, userId, code)
                    400500 -> reactionsRepository.syncReactions(workspaceId, params.messageId, userId, code, params.channelId)
                }
                else -> Unit
            }
        }

        return response
    }
}
