package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.g0_2
import app.entity.WorkspaceEntity
import pp.b1_2

@Dao
interface ItemDao {
    /**
     * Reads every row of item, across all workspaces.
     */
    @Query("SELECT * FROM item")
    fun getItemsTable(): g0_2<WorkspaceEntity>

    @Query("SELECT * FROM item WHERE workspaceId = :workspaceId")
    fun observeItemList(workspaceId: String): b1_2<WorkspaceEntity?>

    /**
     * Suspends and returns null when the id is unknown; getItemById below blocks and declares a
     * non-null result.
     */
    @Query("SELECT * FROM item WHERE id = :id")
    suspend fun findItem(id: String): WorkspaceEntity?

    @Query("SELECT * FROM item WHERE id = :id")
    fun getItemById(id: String): WorkspaceEntity

    @Insert
    suspend fun insertItems(vararg item: WorkspaceEntity)

    @Query("SELECT * FROM item WHERE id = :key")
    fun getItemsByKey(key: String): g0_2<WorkspaceEntity>

    /**
     * Matches on workspaceId, not on the item id, so every item of that workspace gets the new
     * name.
     */
    @Query("UPDATE item SET name = :key WHERE workspaceId = :id")
    suspend fun updateItemKey(id: String, key: String)

    /**
     * No WHERE clause: this renames every row in item.
     */
    @Query("UPDATE item SET name = :name")
    suspend fun updateItem(name: String)
}
