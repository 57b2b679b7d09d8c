/*
 * Stores user groups for each workspace and exposes them as Flows. replaceForWorkspace swaps a
 * workspace's whole set in one transaction.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.entity.UserGroupEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SyncDao {
    @Query("DELETE FROM usergroup WHERE workspaceId = :workspaceId")
    fun deleteByWorkspace(workspaceId: String)

    @Query("SELECT * FROM usergroup WHERE workspaceId = :workspaceId AND userGroupId = :id")
    fun observeByWorkspaceAndId(workspaceId: String, id: String): Flow<UserGroupEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertAll(vararg items: UserGroupEntity)

    @Query("SELECT * FROM usergroup WHERE workspaceId = :workspaceId ORDER BY userGroupName")
    fun observeAll(workspaceId: String): Flow<List<UserGroupEntity>>

    /**
     * Deletes before inserting, so the new rows survive. The transaction means observers never see
     * the workspace empty between the two steps.
     */
    @Transaction
    fun replaceForWorkspace(workspaceId: String, vararg items: UserGroupEntity) {
        deleteByWorkspace(workspaceId)
        upsertAll(*items)
    }

    /**
     * Null when no group of the workspace has this key.
     */
    @Query("SELECT userGroupId FROM usergroup WHERE workspaceId = :workspaceId AND userGroupKey = :key")
    fun findIdByKey(workspaceId: String, key: String): String?

    @Query("SELECT * FROM usergroup WHERE workspaceId = :workspaceId AND userGroupKey = :key")
    fun observeByKey(workspaceId: String, key: String): Flow<UserGroupEntity>
}
