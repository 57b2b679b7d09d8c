/*
 * Keeps the app table's rows for each workspace. Observers get the non-bot apps, or one app's
 * slash commands, as Flows, and insertAndDeleteApps replaces the non-bot set in one transaction.
 * Bot rows survive deleteAppsByWorkspace and insertAndDeleteApps, but updateAppScopes and
 * deleteIntegration remove matching rows whatever their bot flag.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.entity.AppEntity
import com.alrilia.feature.database.model.SlashCommand
import kotlinx.coroutines.flow.Flow

@Dao
interface IntegrationsDao {
    /**
     * bot = 0 leaves bot apps out. The flow re-emits on every change to the app table.
     */
    @Transaction
    @Query("SELECT * FROM app WHERE bot = 0 AND workspaceId = :workspaceId")
    fun observeApps(workspaceId: String): Flow<List<AppEntity>>

    /**
     * The delete and insert share one transaction, and Room notifies observers after the commit,
     * so observeApps never emits the emptied state in between. An empty list leaves the workspace
     * with no non-bot apps.
     */
    @Transaction
    suspend fun insertAndDeleteApps(
        workspaceId: String,
        apps: List<AppEntity>,
    ) {
        deleteAppsByWorkspace(workspaceId)
        upsertAppRecords(*apps.toTypedArray())
    }

    @Query("DELETE FROM app WHERE workspaceId = :workspaceId AND bot = 0")
    suspend fun deleteAppsByWorkspace(workspaceId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAppRecords(vararg apps: AppEntity)

    /**
     * Looks up one app within the workspace. Null when no row matches.
     */
    @Query("SELECT * FROM app WHERE workspaceId = :workspaceId AND id = :appId")
    suspend fun insertApps(
        workspaceId: String,
        appId: String,
    ): AppEntity?

    @Query("SELECT * FROM app WHERE id = :appId")
    suspend fun replaceApps(
        appId: String,
    ): AppEntity?

    @Query("DELETE FROM app WHERE workspaceId = :workspaceId AND id NOT IN (:ids)")
    suspend fun updateAppScopes(workspaceId: String, ids: List<String>)

    /**
     * The slash commands of the app; null when nothing matches.
     */
    @Query("SELECT slashCommands FROM app WHERE workspaceId = :workspaceId AND id = :appId")
    fun observeApps(
        workspaceId: String,
        appId: String,
    ): Flow<List<SlashCommand>?>

    @Query("DELETE FROM app WHERE workspaceId = :workspaceId AND id = :appId")
    suspend fun deleteIntegration(workspaceId: String, appId: String)

    /**
     * Unlike observeApps, this includes bot apps.
     */
    @Query("SELECT * FROM app WHERE workspaceId = :workspaceId")
    fun findAppsByWorkspace(workspaceId: String): Flow<List<AppEntity>>
}
