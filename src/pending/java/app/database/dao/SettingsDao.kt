package app.database.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entity.SearchFileEntity
import app.entity.SearchMessageEntity
import app.entity.SearchRecentQueryEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SettingsDao {

    /**
     * This is a one-shot read. It returns null when no row has this key.
     */
    @Query("Select * from userpreference where keyName = :key")
    suspend fun observeSetting(key: String): AppPreferenceEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertSetting(setting: SearchRecentQueryEntity)

    @Query("SELECT * from userpreference")
    suspend fun fetchAllSettings(): List<AppPreferenceEntity>

    /**
     * The flow emits again whenever userpreference changes.
     */
    @Query("Select * from userpreference where keyName = :key")
    fun observeSettingGroup(key: String): Flow<AppPreferenceEntity>

    @Query("DELETE FROM userpreference")
    suspend fun clearSettings()

    /**
     * Each key becomes one bound parameter of the IN list. Very long lists can exceed SQLite's
     * bound-variable limit.
     */
    @Query("DELETE FROM userpreference WHERE keyName IN (:namespaces)")
    suspend fun deleteSettingsByKeys(vararg namespaces: String)

    /**
     * The PagingSource is invalidated when the table changes. Each refresh needs a new source from
     * this call.
     */
    @Query("SELECT * FROM SearchMessageEntity")
    fun getMigrationHelper(): PagingSource<Int, SearchMessageEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertSettingValues(vararg values: SearchMessageEntity)

    /**
     * Deletes nothing when no row has this id.
     */
    @Query("DELETE FROM userpreference WHERE id = :id")
    suspend fun deleteSettingById(id: Long)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSettingGroups(vararg groups: SearchFileEntity)

    @Query("SELECT * FROM SearchFileEntity")
    fun getAllPreviews(): PagingSource<Int, SearchFileEntity>
}
