package app.database.query

import app.threads2.ThreadEntity
import app.threads2.ThreadMembershipEntity
import androidx.room.Query

/**
 * upsertThreads takes membership entities, while saveThreadList takes the user ids to remove from a thread.
 */
interface ThreadsMembershipDao {
    suspend fun upsertThreads(threads: Array<ThreadMembershipEntity>)
    suspend fun saveThread(items: String)
    suspend fun deleteThreads(messageId: String)
    suspend fun saveThreadList(messageId: String, userIds: List<String>)

    @Query("DELETE FROM thread_membership WHERE workspaceId = :workspaceId")
    suspend fun deleteByWorkspaceId(workspaceId: String)
}
