/*
 * Keeps per-workspace sync state rows. They are read by workspace, as a list or through Flows, and
 * written with REPLACE, which overwrites a clashing row. Only the clear and saveSyncStates calls
 * suspend; the others block and must run off the main thread.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entity.CredentialsEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SyncStateDao {
    @Query("SELECT * FROM sync_status WHERE workspaceId = :workspaceId")
    fun findSyncState(workspaceId: String): CredentialsEntity

    /**
     * With a single nullable result, Room emits the first row, or null when the table is empty.
     */
    @Query("SELECT *, lastErrorNs AS lastErrorTimestamp FROM sync_status")
    fun observeSyncState(): Flow<CredentialsEntity?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertSyncStates(vararg entities: CredentialsEntity)

    @Query("DELETE FROM sync_status WHERE workspaceId = :workspaceId")
    suspend fun clearSyncState(workspaceId: String)

    @Query("SELECT * FROM sync_status")
    fun getAllSyncStates(): ArrayList<CredentialsEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveSyncStates(entities: Array<CredentialsEntity>)

    @Query("SELECT * FROM credential")
    fun observeAll(): Flow<List<CredentialsEntity>>
}
