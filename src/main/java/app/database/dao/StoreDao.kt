/*
 * Stores snapshot rows; inserts replace any row whose key clashes. Deletes go by an id list or
 * clear the whole table, and observeSnapshots reads only the id and data columns.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entity.SavedItemEntity

@Dao
interface StoreDao {
    @Query("DELETE FROM snapshots")
    suspend fun clearSnapshots()

    @Query("DELETE FROM snapshots WHERE id IN (:ids)")
    suspend fun deleteSnapshots(ids: Array<String>)

    @Query("SELECT id, data FROM snapshots")
    fun observeSnapshots(): SavedItemQuery

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSnapshots(snapshots: Array<SavedItemEntity>)
}
