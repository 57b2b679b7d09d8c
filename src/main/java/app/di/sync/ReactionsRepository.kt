/*
 * Keeps a local reaction table in step with the server when a user toggles an emoji reaction on a
 * message. toggleReaction reads the local count to choose between the add and remove endpoints,
 * and it writes the change locally only after a successful response. A successful add also records
 * the code as a frequent reaction. The local table alone decides the direction, so a stale row
 * flips which request is sent.
 */
package app.di.sync

import app.database.dao.ReactionsDao
import app.entity.ReactionEntity
import app.injection.safeWebRequest
import com.alrilia.core.exception.Failure
import emoji.EmojiRepository
import result.Result
import retrofit2.Retrofit

class ReactionsRepository(
    private val retrofit: Retrofit,
    private val reactionsDao: ReactionsDao,
    val emojisRepository: EmojiRepository
) {
    /**
     * The service proxy is built on first use, so nothing is created until a reaction request is
     * made.
     */
    private val api by lazy { retrofit.create(ReactionsApi::class.java) }

    fun removeReactionLocally(workspaceId: String, messageId: String, userId: String, code: String) {
        reactionsDao.updateReaction(workspaceId, messageId, userId, code)
    }

    suspend fun toggleReaction(workspaceId: String, messageId: String, userId: String, code: String, channelId : String): Result<Failure, Unit> {
        // A count above zero means this user already reacted with this code on this message.
        val exists = reactionsDao.countReactions(workspaceId, messageId, userId, code) > 0
        return if (!exists) {
            val response = safeWebRequest { api.addReaction(workspaceId, messageId, userId, code) }
            if (response is Result.Success) {
                syncReactions(workspaceId, messageId, userId, code, channelId)
                emojisRepository.addFrequentReaction(workspaceId,code)

            }
            return response
        } else {
            val response = safeWebRequest { api.removeReaction(workspaceId, messageId, userId, code) }
            if (response is Result.Success) {
                removeReactionLocally(workspaceId, messageId, userId, code)
            }
            return response
        }
    }

    suspend fun syncReactions(workspaceId: String, messageId: String, userId: String, code: String, channelId : String ) {
        reactionsDao.insertReactions(
            ReactionEntity(workspaceId, messageId, userId, code, channelId)
        )
    }
}
