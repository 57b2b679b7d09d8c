package app.database.query

import kotlinx.coroutines.flow.Flow
import app.threads2.FollowThreadUpdate
import app.threads2.ThreadEntity
import app.threads2.ThreadUnreadEntity

interface ThreadStore {

    suspend fun saveThreadUpdate(
        peerId: String,
    )

    /**
     * Each update writes the same value as both reply and mark timestamp.
     */
    suspend fun upsertReplyUpdates(
        updates: Array<ThreadLastReplyAndMarkReadTimestampsUpdate>,
    )

    suspend fun clearThreadState(
        platformId: String,
    )

    /**
     * Not suspending; the element type is nullable, so consumers must handle an absent thread.
     */
    fun observeThread(
        threadRoot: String,
    ): Flow<ThreadEntity?>

    suspend fun updateThreadField(
        threadId: String,
        roomId: String,
        messageTs: String,
    )

    suspend fun upsertMarkUpdates(
        updates: Array<FollowThreadUpdate>,
    )

    /**
     * Touches reply timestamps only; use upsertReplyUpdates to move the mark timestamp too.
     */
    suspend fun upsertReplyTimestamps(
        updates: Array<ThreadLastReplyTimestampUpdate>,
    )

    suspend fun upsertThreadEntries(
        entries: Array<ThreadUnreadEntity>,
    )

    suspend fun upsertMarkTimestamps(
        updates: Array<ThreadLastMarkTimestampUpdate>,
    )

    suspend fun deleteThreadById(
        channelId: String,
    )

    suspend fun getThreadsSince(
        cutoffTimestamp: Long,
    ): List<ThreadEntity>
}
