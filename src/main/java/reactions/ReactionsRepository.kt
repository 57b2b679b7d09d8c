/*
 * Keeps a message's reactions in the local DAO in step with the server. Reads come from the DAO as
 * a flow. toggleReaction uses the local count to decide between remove and add, calls the API
 * through safeWebRequest, and changes local data only on a Right result.
 */
package reactions

import com.alrilia.core.exception.Failure
import app.entity.ReactionEntity
import app.database.dao.ReactionsDao
import app.callback.EmojisRepository
import app.feature.handlers.Either
import ids.TimestampId
import kotlinx.coroutines.flow.Flow
import app.reactions.ReactionItem
import app.annotations2.safeWebRequest
import datetime.currentEpochMillis
import java.util.Date

class ReactionsRepository(
    private val reactionsApi: ReactionsApi,
    private val reactionsDao: ReactionsDao,
    internal val emojisRepository: EmojisRepository
) {

    /**
     * The reactions DAO, read for the lists of users who reacted.
     */
    val allReactionsDao: ReactionsDao
        get() = reactionsDao

    /**
     * Each DAO emission for the message goes through ReactionListFlow, which also receives this
     * repository.
     */
    fun getReactionsForMessage(messageId: String): Flow<List<ReactionItem.ReactionMemberCount>> =
        ReactionListFlow(reactionsDao.observeReactions(messageId), this)

    suspend fun removeReaction(
        workspaceId: String,
        messageId: String,
        emoji: String,
        userId: String
    ) {
        // The DAO takes userId before emoji, unlike this method's parameter order.
        reactionsDao.updateReaction(workspaceId, messageId, userId, emoji)
    }

    suspend fun toggleReaction(
        workspaceId: String,
        messageId: String,
        emoji: String,
        userId: String,
        channelId: String
    ): Either<Failure, Unit> {
        // An existing reaction is removed, otherwise a new one is added
        val response = if (reactionsDao.countReactions(workspaceId, messageId, userId, emoji) > 0) {
            // On Left the local table is left as it was and the failure is passed on.
            when (val result = safeWebRequest { reactionsApi.removeReaction(workspaceId, messageId, userId, emoji) }) {
                is Either.Right -> {
                    removeReaction(workspaceId, messageId, emoji, userId)
                    result
                }
                is Either.Left -> result
            }
        } else {
            when (val result = safeWebRequest { reactionsApi.addReaction(workspaceId, messageId, userId, emoji) }) {
                is Either.Right -> {
                    insertReaction(workspaceId, messageId, emoji, userId, channelId)
                    // Only a successful add records the emoji as frequent; removal does not touch
                    // the frequency.
                    emojisRepository.recordFrequentReaction(workspaceId, emoji)
                    result
                }
                is Either.Left -> result
            }
        }
        // The caller gets the API result, either the Left failure or the Right Unit.
        return response
    }

    internal suspend fun insertReaction(
        workspaceId: String,
        messageId: String,
        emoji: String,
        userId: String,
        channelId: String
    ) {
        // The arguments are positional in the order workspace, message, user, emoji, channel,
        // which differs from this method's parameter order.
        val reactionEntity = ReactionEntity(
            workspaceId,
            messageId,
            userId,
            emoji,
            channelId
        )
        reactionsDao.insertReactions(reactionEntity)
    }
}
