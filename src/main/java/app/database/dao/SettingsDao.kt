/*
 * Holds search state in three tables: recent queries for each workspace, plus message and file
 * results that are cleared as a whole. Results are written with REPLACE and read through a
 * PagingSource, which Room invalidates when its table changes so the pager reloads. Recent queries
 * are read as a Flow ordered by id descending, so the highest id counts as newest.
 */
package app.database.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.chat.embedded.SearchFileEmbedded
import app.chat.embedded.SearchMessageEmbedded
import app.entity.SearchFileEntity
import app.entity.SearchMessageEntity
import app.entity.SearchRecentQueryEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SettingsDao {

    /**
     * Deletes the recent search queries of the workspace.
     */
    @Query("DELETE FROM search_recent_query WHERE workspaceId = :workspaceId")
    suspend fun observeSetting(workspaceId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertSetting(setting: SearchRecentQueryEntity)

    /**
     * Empties search_file, doing the same as clearSettingGroups.
     */
    @Query("DELETE FROM search_file")
    suspend fun fetchAllSettings()

    /**
     * The recent queries of the workspace, newest first. The flow emits again whenever
     * search_recent_query changes.
     */
    @Query("SELECT * FROM search_recent_query WHERE workspaceId = :workspaceId ORDER BY id DESC")
    fun observeSettingGroup(workspaceId: String): Flow<List<SearchRecentQueryEntity>>

    /**
     * Empties search_message.
     */
    @Query("DELETE FROM search_message")
    suspend fun clearSettings()

    @Query("DELETE FROM search_file")
    suspend fun clearSettingGroups()

    /**
     * Deletes the listed file results by fileId. Called with no arguments, it matches no rows.
     */
    @Query("DELETE FROM search_file WHERE fileId IN (:namespaces)")
    suspend fun deleteSettingsByKeys(vararg namespaces: String)

    @Transaction @Query("SELECT * FROM search_message")
    fun observeMessages(): PagingSource<Int, SearchMessageEmbedded>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertSettingValues(vararg values: SearchMessageEntity)

    @Query("DELETE FROM search_recent_query WHERE id = :id")
    suspend fun deleteSettingById(id: Long)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSettingGroups(vararg groups: SearchFileEntity)

    @Transaction @Query("SELECT * FROM search_file")
    fun observeFiles(): PagingSource<Int, SearchFileEmbedded>
}
