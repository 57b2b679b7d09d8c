package app.database.query

import app.threads2.ThreadEntity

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
}
