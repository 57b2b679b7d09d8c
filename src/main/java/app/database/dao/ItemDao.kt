/*
 * Reads rows of the item table as WorkspaceEntity through LiveData, a Flow, a suspend lookup that
 * gives null when absent, or a blocking call. Writes go through @Upsert, which updates a row with
 * an existing key and inserts it otherwise.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Upsert
import androidx.room.Query
import androidx.lifecycle.LiveData
import app.entity.WorkspaceEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ItemDao {
    @Query("SELECT * FROM item")
    fun getItemsTable(): LiveData<List<WorkspaceEntity>>

    @Query("SELECT * FROM item WHERE workspaceId = :workspaceId")
    fun observeItemList(workspaceId: String): Flow<WorkspaceEntity?>

    @Query("SELECT * FROM item WHERE id = :id")
    suspend fun findItem(id: String): WorkspaceEntity?

    @Query("SELECT * FROM item WHERE id = :id")
    fun getItemById(id: String): WorkspaceEntity

    @Upsert
    suspend fun insertItems(vararg item: WorkspaceEntity)

    @Query("SELECT * FROM item WHERE id = :key")
    fun getItemsByKey(key: String): LiveData<WorkspaceEntity>

    /**
     * Matches rows by their workspaceId column and writes key into name.
     */
    @Query("UPDATE item SET name = :key WHERE workspaceId = :id")
    suspend fun updateItemKey(id: String, key: String)

    /**
     * There is no WHERE clause, so every row of item gets this name.
     */
    @Query("UPDATE item SET name = :name")
    suspend fun updateItem(name: String)
}
