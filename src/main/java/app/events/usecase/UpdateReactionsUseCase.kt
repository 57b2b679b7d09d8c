/*
 * Applies a reaction event to a message. A removal only drops the reaction locally. An addition
 * syncs it through the reactions repository and may record the emoji as frequently used in that
 * workspace.
 */
package app.events.usecase

import app.di.sync.ReactionsRepository
import app.usecase.UseCase
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure
import emoji.EmojiRepository
import result.Result

class UpdateReactionsUseCase(
    private val reactionsRepository: ReactionsRepository,
    private val emojisRepository: EmojiRepository,
    private val workspaceContext: WorkspacePreferences
) : UseCase<Unit, UpdateReactionsUseCase.Params>() {
    override suspend fun execute(params: Params): Result<Failure, Unit> {
        // The removal call takes no channelId; only the add path uses it.
        if (params.isRemoveAction) {
            reactionsRepository.removeReactionLocally(
                params.workspaceId, params.messageId, params.userId, params.code
            )
        } else {
            reactionsRepository.syncReactions(
                params.workspaceId,
                params.messageId,
                params.userId,
                params.code,
                params.channelId
            )
            // Frequent use is recorded only when requestId differs from
            // WorkspacePreferences.preferenceKey, which is read through the type name rather than
            // the injected workspaceContext.
            if (WorkspacePreferences.preferenceKey != params.requestId) {
                emojisRepository.addFrequentReaction(params.workspaceId, params.code)
            }
        }
        return Result.Success(Unit)
    }

    data class Params(
        val workspaceId: String,
        val messageId: String,
        val userId: String,
        val channelId: String,
        val code: String,
        val requestId: String?,
        val isRemoveAction: Boolean
    )
}
