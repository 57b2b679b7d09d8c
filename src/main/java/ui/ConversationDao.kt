package ui

import app.entities.CredentialsEntity
import kotlinx.coroutines.flow.Flow

/**
 * The non-suspending methods here run on the caller's thread, so callers pick that thread.
 */
interface ConversationDao {
    fun findById(id: String): CredentialsEntity

    suspend fun insertAll(vararg conversations: CredentialsEntity)

    fun deleteAll(vararg conversations: CredentialsEntity)

    suspend fun updateById(id: String)

    fun getAll(): ArrayList<CredentialsEntity>

    fun observeAll(): Flow<List<CredentialsEntity>>

    suspend fun fetchById(id: String): CredentialsEntity

    suspend fun upsert(workspaceId: String)

    /** The stored credentials of the workspace, read under the name the use cases call. */
    fun getCredentials(workspaceId: String): CredentialsEntity? = findById(workspaceId)
}
