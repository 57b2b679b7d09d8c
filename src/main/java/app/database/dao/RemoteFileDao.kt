/*
 * Writes workspace permission rows and looks up a file by id. It also loads a workspace's active
 * user together with the stored permissions. Of the two permission inserts, one suspends and the
 * other blocks; both replace any row whose key clashes.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.activeUser.ActiveUserWithPermissions
import app.entity.WorkspacePermissionsEntity
import app.files.RemoteFileEntity

@Dao
interface RemoteFileDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertRemoteFile(entity: WorkspacePermissionsEntity)

    @Query("SELECT * FROM files WHERE id = :id")
    suspend fun findRemoteFile(id: String): RemoteFileEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRemoteFile(entity: WorkspacePermissionsEntity)

    /**
     * The active user of the workspace, with the workspace permissions when stored.
     */
    @Transaction
    @Query("SELECT * FROM ActiveUserEntity WHERE workspace_id = :workspaceId LIMIT 1")
    suspend fun getUserAndPermissions(workspaceId: String): ActiveUserWithPermissions?

    @Query("DELETE FROM workspace_permissions WHERE workspaceId = :workspaceId")
    suspend fun deleteByWorkspaceId(workspaceId: String)
}
