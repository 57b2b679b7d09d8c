package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.entity.AppEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface IntegrationsDao {
    /**
     * isBot = 0 leaves bot apps out. The flow re-emits on every change to AppEntity.
     */
    @Transaction
    @Query("SELECT * from AppEntity where isBot = 0 and workspaceId = :workspaceId")
    fun observeApps(workspaceId: String): Flow<List<AppEntity>>

    /**
     * Only non-bot rows are deleted first, so bot apps survive. An incoming app with the same key
     * as a bot row replaces it. Both steps commit together or not at all.
     */
    @Transaction
    suspend fun insertAndDeleteApps(
        workspaceId: String,
        apps: List<AppEntity>,
    ) {
        deleteAppsByWorkspace(workspaceId)
        upsertAppRecords(*apps.toTypedArray())
    }

    @Query("DELETE FROM AppEntity WHERE workspaceId = :workspaceId and isBot = 0")
    suspend fun deleteAppsByWorkspace(workspaceId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAppRecords(vararg apps: AppEntity)

    /**
     * Returns null when the workspace has no app with this id.
     */
    @Query("SELECT * from AppEntity WHERE workspaceId = :workspaceId AND appId = :appId")
    suspend fun insertApps(
        workspaceId: String,
        appId: String,
    ): AppEntity?

    @Query("SELECT * from AppEntity WHERE appId = :appId")
    suspend fun replaceApps(
        appId: String,
    ): AppEntity?

    @Query("UPDATE app SET appScopes = null WHERE workspaceId = :workspaceId AND appId NOT IN (:ids)")
    suspend fun updateAppScopes(workspaceId: String, ids: List<String>)

    /**
     * The result is a list even though it is keyed by one app id. It is empty when nothing
     * matches.
     */
    @Query("SELECT * from AppEntity WHERE workspaceId = :workspaceId AND appId = :appId")
    fun observeApps(
        workspaceId: String,
        appId: String,
    ): Flow<List<AppEntity>>
}
