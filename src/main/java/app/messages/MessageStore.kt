/*
 * Declares thread and message persistence calls: batch saves of update records, per-message id and
 * status changes, a Flow observer for one thread and a workspace-scoped delete of unread rows.
 */
package app.messages

import androidx.room.Query

import app.threads2.FollowThreadUpdate
import app.threads2.ThreadUnreadEntity
import app.threads2.ThreadEntity
import kotlinx.coroutines.flow.Flow

/**
 * Service interface for thread management functionality
 */
interface MessageStore {
    suspend fun saveMessages(messages: Array<FollowThreadUpdate>)
    suspend fun saveReactionUpdates(reactionUpdates: Array<ThreadUnreadEntity>): Int
    suspend fun updateMessageContent(messageId: String)

    suspend fun deleteMessage(messageId: String)

    /**
     * The Flow's element type is nullable, so collectors must handle a null thread value.
     */
    fun observeThread(threadId: String): Flow<ThreadEntity?>
    suspend fun loadMessagesSince(timestamp: Long)

    suspend fun saveReplyTimestamps(timestampResults: Array<ThreadLastReplyTimestampUpdate>): Int
    suspend fun saveThreadUpdates(timestampResults: Array<ThreadLastReplyAndMarkReadTimestampsUpdate>)
    suspend fun saveMarkTimestamps(timestampResults: Array<ThreadLastMarkTimestampUpdate>)
    suspend fun markThreadRead(threadId: String)

    suspend fun updateMessageIdentifier(oldMessageId: String, newMessageId: String)
    suspend fun updateMessageStatus(messageId: String)

    /**
     * Binds the argument to :workspaceId, so only thread_unread rows of that workspace are
     * removed.
     */
    @Query("DELETE FROM thread_unread WHERE workspaceId = :workspaceId")
    suspend fun deleteByWorkspaceId(workspaceId: String)
}
