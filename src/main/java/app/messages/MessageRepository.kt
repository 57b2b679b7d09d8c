/*
 * Declares suspend operations for storing, counting, fetching and deleting thread messages and
 * thread rows, plus one non-suspending thread lookup; only deleteAll carries its SQL here.
 */
package app.messages

import androidx.room.Query
import app.database.query.MessageThreadListQuery

import app.threads.SaveThreadMessages
import app.threads2.ThreadEntity

interface MessageRepository {
    suspend fun insertMessage(saveThreadMessages: SaveThreadMessages)
    suspend fun getMessageCount(threadId: String): Int
    fun getThread(threadId: String): MessageThreadListQuery
    suspend fun fetchAll()
    suspend fun saveAll(threads: Array<ThreadEntity>)
    suspend fun updateThreadLastReplyTimestamp(threadId: String, threadLastReplyTimestamp: Long?)
    suspend fun replaceMessageId(messageId: String, newMessageId: String)
    suspend fun deleteMessages(threadId: String, flag: Boolean)
    /**
     * Removes data for a single thread id, unlike deleteAll, whose SQL has no filter at all.
     */
    suspend fun deleteByThreadId(threadId: String)

    /** Clears every thread row, whatever the workspace. */
    @Query("DELETE FROM thread_static")
    suspend fun deleteAll()
}
