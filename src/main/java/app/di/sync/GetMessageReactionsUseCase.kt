/*
 * Builds the reaction summary for one message in the active workspace: it reads the message's
 * stored reactions and the workspace users, groups the reactions by emoji code and turns each
 * group into a list item naming the reacting users.
 */
package app.di.sync

import app.database.dao.ReactionsDao
import app.database.dao.WorkspaceUsersDao
import app.recent.reactions.ReactionListItem
import app.usecase.UseCase
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure
import com.alrilia.feature.database.embedded.User
import emoji.EmojiRepository
import kotlinx.coroutines.flow.first
import result.Result

class GetMessageReactionsUseCase(
        private val workspaceContext: WorkspacePreferences,
        private val usersDao: WorkspaceUsersDao,
        private val reactionsDao: ReactionsDao,
        private val emojisRepository: EmojiRepository
) : UseCase<List<ReactionListItem>, GetMessageReactionsUseCase.Params>() {

    data class Params(val messageId: String)

    override suspend fun execute(params: Params): Result<Failure, List<ReactionListItem>> {
        val workspaceId = workspaceContext.getActiveWorkspaceId()
        /**
         * Without an active workspace nothing can be looked up, so the result is an
         * UnknownFailure.
         */
        if (workspaceId == null) {
            return Result.Failure(Failure.UnknownFailure)
        }
        val reactions = reactionsDao.insertReaction(workspaceId, params.messageId)
        /**
         * first() takes one snapshot of the users flow rather than keeping it observed.
         */
        val users = usersDao.observeUsers(workspaceId).first()

        val reactionEmojis = reactions.groupBy {
            it.code
        }.map {
            val namedUser = mutableListOf<User>()

            // Reactions whose user is not among the workspace users are skipped, so userCount can
            // be lower than the group size; three reactions with one unknown user give a count of
            // 2.
            it.value.forEach { reaction ->
                val user = users.firstOrNull { it.details.userId == reaction.userId }
                user?.let { namedUser.add(user) }
            }
            ReactionListItem(unicodeEmoji = emojisRepository.getEmojiValue(it.key),
                    userCount = namedUser.count(),
                    shortCode = it.key,
                    names = namedUser.joinToString(", ") { it.details.name })
        }
        return Result.Success(reactionEmojis)
    }
}
