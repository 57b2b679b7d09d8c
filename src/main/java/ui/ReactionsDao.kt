/*
 * Declares reaction storage keyed by workspace and message, with flows for channel, message and
 * message-list reads. Its one default method chains a delete by message ids with an insert, so a
 * caller gets a replace from a single call.
 */
package ui

import com.alrilia.feature.database.model.ReactionEntity
import kotlinx.coroutines.flow.Flow

interface ReactionsDao {
    suspend fun deleteReactionsForUser(workspaceId: String, userId: String)

    // Drops the stored reactions of the given messages before inserting the new ones.
    suspend fun deleteAndInsertReactionsForMessages(
        workspaceId: String,
        messageIds: List<String>,
        reactions: List<ReactionEntity>
    ) {
        // Deleting first means any reaction missing from the new list is gone afterwards, and an
        // empty reactions list leaves those messages with none.
        deleteReactionsByIds(workspaceId, messageIds)
        // The list is copied into an array and spread into the vararg insert.
        insertReactions(*reactions.toTypedArray())
    }

    suspend fun insertReactions(vararg reactions: ReactionEntity)

    suspend fun deleteReactionsByIds(workspaceId: String, messageIds: List<String>)

    fun getReactionsForChannel(channelId: String): Flow<List<ReactionEntity>>

    fun getReactionsForMessage(workspaceId: String, messageId: String): Flow<List<ReactionEntity>>

    suspend fun deleteReactionsBefore(workspaceId: String, timestamp: Long)

    suspend fun updateReaction(workspaceId: String, messageId: String, userId: String, code: String)

    fun getReactionsForMessages(workspaceId: String, messageIds: List<String>): Flow<List<ReactionEntity>>

    suspend fun deleteReactionsForWorkspace(workspaceId: String)

    /**
     * Unlike the other reads here, this returns a plain Int rather than a flow, so it gives a
     * one-time count for that user and code.
     */
    fun countReactions(workspaceId: String, messageId: String, userId: String, code: String): Int
}
