package app.database.query

import androidx.paging.PagingSource
import androidx.room.Query
import androidx.room.Transaction
import app.threads2.MessageSyncState
import app.threads2.ThreadEmbedded
import app.threads2.ThreadEntity
import app.threads2.ThreadWithRepliesEmbedded

/**
 * Every member except getThread suspends; getThread returns a MessageThreadListQuery rather than a
 * loaded result.
 */
interface ThreadApi {
    suspend fun insertThreads(threads: Array<ThreadEntity>)
    fun getThread(threadId: String): MessageThreadListQuery
    suspend fun updateReplyTimestamp(threadId: String, replyTimestamp: Long?)
    suspend fun updateThreadTitle(threadId: String, title: String)
    suspend fun fetchAllThreads()
    suspend fun deleteThread(threadId: String)
    suspend fun getUnreadCount(threadId: String): Int
    suspend fun saveThreadMessages(onSave: suspend () -> Unit)
    suspend fun setThreadPinned(threadId: String, isPinned: Boolean)
    suspend fun saveSyncState(state: MessageSyncState)

    /**
     * Thread roots of a workspace (rows without a root of their own), the latest reply first.
     */
    @Transaction
    @Query("SELECT * FROM thread_static WHERE workspaceId = :workspaceId AND (threadRootId IS NULL OR threadRootId = '' OR threadRootId = messageId) ORDER BY threadLastReplyTimestamp DESC, timestampMilli DESC")
    fun getThreadsPagingSource(workspaceId: String): PagingSource<Int, ThreadWithRepliesEmbedded>

    @Transaction
    @Query("SELECT * FROM thread_static WHERE messageId = :messageId")
    suspend fun getThreadMessage(messageId: String): ThreadEmbedded?

    @Query("UPDATE thread_static SET threadLastMarkTimestamp = :timestamp, unread = 0 WHERE messageId = :threadId")
    suspend fun updateThreadLastMark(threadId: String, timestamp: Long)

    @Query("UPDATE thread_static SET threadLastMarkTimestamp = threadLastReplyTimestamp, unread = 0 WHERE workspaceId = :workspaceId")
    suspend fun markAllThreadsRead(workspaceId: String)

    @Query("UPDATE thread_static SET isFollowing = :isFollowing WHERE messageId = :messageId")
    suspend fun updateThreadFollowing(messageId: String, isFollowing: Boolean)

    /**
     * Moves the read mark of a thread to [timestamp]; the thread stays unread when its last reply
     * is later than the mark.
     */
    @Query("UPDATE thread_static SET threadLastMarkTimestamp = :timestamp, unread = (IFNULL(threadLastReplyTimestamp, 0) > :timestamp) WHERE messageId = :threadId")
    suspend fun setThreadLastMark(threadId: String, timestamp: Long)

    @Query("UPDATE thread_static SET repliesCount = :repliesCount WHERE messageId = :threadId")
    suspend fun updateRepliesCount(threadId: String, repliesCount: Int)

    /**
     * Thread roots of a workspace as stored rows, the latest reply first.
     */
    @Query("SELECT * FROM thread_static WHERE workspaceId = :workspaceId AND (threadRootId IS NULL OR threadRootId = '' OR threadRootId = messageId) ORDER BY threadLastReplyTimestamp DESC, timestampMilli DESC")
    suspend fun getThreadRoots(workspaceId: String): List<ThreadEntity>
}
