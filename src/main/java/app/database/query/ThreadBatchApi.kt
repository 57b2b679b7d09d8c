package app.database.query

import app.threads2.ThreadEntity
import app.threads2.ThreadMembershipEntity

/**
 * upsertThreads takes membership entities, while saveThreadList takes thread entities.
 */
interface ThreadBatchApi {
    suspend fun upsertThreads(threads: Array<ThreadMembershipEntity>)
    suspend fun saveThread(items: String)
    suspend fun deleteThreads(messageId: String)
    suspend fun saveThreadList(phoneCode: String, items: List<ThreadEntity>)
}
