/*
 * Declares workspace-scoped storage: a transaction wrapper, flows observing users and channels,
 * lookups, upserts, deletions, sync state updates, cache clearing and a fetch from an optional
 * time.
 */
package app.filepreview

import kotlinx.coroutines.flow.Flow
import app.filepreview.FilePreview

interface WorkspaceDataSource {
    /**
     * The block is a suspending lambda, so it can call the other suspending methods here.
     */
    suspend fun runInTransaction(block: suspend () -> Unit): Any?

    fun observeUsers(workspaceId: String): Flow<*>

    fun observeChannels(workspaceId: String, append: String): Flow<*>

    suspend fun findUser(workspaceId: String): Any?

    suspend fun findChannel(workspaceId: String): Any?

    suspend fun upsertUsers(workspaceId: String): Any?

    suspend fun upsertMembers(members: Array<FilePreview>): Unit

    suspend fun deleteByIds(channelIds: Array<String>): Any?

    suspend fun clearWorkspace(workspaceId: String): Unit

    suspend fun updateSyncState(workspaceId: String, channelId: String): Any?

    suspend fun clearCache(): Unit

    /**
     * A null since is accepted.
     */
    suspend fun fetchSince(workspaceId: String, since: Long?): Any?
}
