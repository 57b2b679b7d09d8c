/*
 * Writes workspace permission rows through Room. insert replaces on conflict, while update and
 * delete match an entity by its primary key. Two queries strip an id out of the channelIds text.
 * observeCount instead emits the number of scheduled_message rows for a workspace and re-emits
 * whenever that table changes.
 */
package ui

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.entities.WorkspacePermissionsEntity
import kotlinx.coroutines.flow.Flow

interface ScheduledMessageStore {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: WorkspacePermissionsEntity)

    @Update
    suspend fun update(entity: WorkspacePermissionsEntity)

    /**
     * REPLACE removes every occurrence of the id anywhere in channelIds, and with no WHERE clause
     * it rewrites every row of permissions.
     */
    @Query("UPDATE permissions SET channelIds = REPLACE(channelIds, :id, '')")
    suspend fun updateById(id: String)

    @Query("""SELECT COUNT(*) FROM scheduled_message WHERE workspaceId = :workspaceId""")
    fun observeCount(workspaceId: String): Flow<Int>

    @Query("UPDATE permissions SET channelIds = REPLACE(channelIds, :workspaceId, '')" )
    suspend fun updateAll(workspaceId: String)
    @Delete
    suspend fun delete(entity: WorkspacePermissionsEntity)

    @Query("DELETE FROM workspace_permissions WHERE workspaceId = :workspaceId")
    suspend fun deleteByWorkspaceId(workspaceId: String)
}
