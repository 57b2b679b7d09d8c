package app.database.query

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import app.threads2.FollowThreadUpdate
import app.threads2.ThreadEntity
import app.threads2.ThreadUnreadEntity

@Dao
interface ThreadsUnreadDao {

    @Query("DELETE FROM thread_unread WHERE workspaceId = :peerId")
    suspend fun saveThreadUpdate(
        peerId: String,
    )

    /**
     * Each update writes the same value as both reply and mark timestamp.
     */
    @Update(entity = ThreadUnreadEntity::class)
    suspend fun upsertReplyUpdates(
        updates: Array<ThreadLastReplyAndMarkReadTimestampsUpdate>,
    )

    @Query("SELECT * FROM thread_unread WHERE messageId = :platformId")
    suspend fun clearThreadState(
        platformId: String,
    ): ThreadUnreadEntity?

    /**
     * Not suspending; the element type is nullable, so consumers must handle an absent thread.
     */
    @Query("SELECT * FROM thread_static WHERE messageId = :threadRoot")
    fun observeThread(
        threadRoot: String,
    ): Flow<ThreadEntity?>

    @Query("UPDATE thread_unread SET threadLastMarkTimestamp = :messageTs WHERE messageId = :threadId AND channelId = :roomId")
    suspend fun updateThreadField(
        threadId: String,
        roomId: String,
        messageTs: String,
    )

    @Update(entity = ThreadUnreadEntity::class)
    suspend fun upsertMarkUpdates(
        updates: Array<FollowThreadUpdate>,
    )

    /**
     * Touches reply timestamps only; use upsertReplyUpdates to move the mark timestamp too.
     */
    @Update(entity = ThreadUnreadEntity::class)
    suspend fun upsertReplyTimestamps(
        vararg updates: ThreadLastReplyTimestampUpdate,
    )

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertThreadEntries(
        entries: Array<ThreadUnreadEntity>,
    )

    @Update(entity = ThreadUnreadEntity::class)
    suspend fun upsertMarkTimestamps(
        updates: Array<ThreadLastMarkTimestampUpdate>,
    )

    @Query("DELETE FROM thread_unread WHERE channelId = :channelId")
    suspend fun deleteThreadById(
        channelId: String,
    )

    @Query("SELECT * FROM thread_static WHERE timestampMilli >= :cutoffTimestamp")
    suspend fun getThreadsSince(
        cutoffTimestamp: Long,
    ): List<ThreadEntity>

    /**
     * Removes the thread rows of one channel.
     */
    @Query("DELETE FROM thread_unread WHERE workspaceId = :workspaceId AND channelId = :channelId")
    suspend fun updateThreadField(
        workspaceId: String,
        channelId: String,
    )

    /**
     * Followed threads of the workspace with a reply after the user's read mark.
     */
    @Query("SELECT COUNT(*) FROM thread_unread WHERE workspaceId = :workspaceId AND isFollowing = 1 AND threadLastReplyTimestamp > threadLastMarkTimestamp")
    fun observeUnreadThreadsCount(workspaceId: String): Flow<Int>

    @Query("UPDATE thread_unread SET threadLastMarkTimestamp = threadLastReplyTimestamp WHERE workspaceId = :workspaceId")
    suspend fun markAllThreadsRead(workspaceId: String)
}
