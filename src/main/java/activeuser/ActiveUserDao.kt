/*
 * Room access to the activeuser table, read either once through suspend calls or as Flows that
 * emit again whenever the table changes. Writes go through an ignoring insert, a replacing insert,
 * an update or raw UPDATE and DELETE queries. setActiveUser combines the delete and the ignoring
 * insert, so afterwards the table holds only the given row.
 */
package activeuser

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.workspace.TimezoneUpdate
import kotlinx.coroutines.flow.Flow

@Dao
interface ActiveUserDao {
    /**
     * The query selects all rows but returns one nullable entity, so Room emits the first row, or
     * null when the table is empty.
     */
    @Query("SELECT * FROM activeuser")
    fun observeActiveUser(): Flow<ActiveUserEntity?>

    @Query("SELECT * FROM activeuser")
    suspend fun getActiveUser(): ActiveUserEntity?

    @Query("DELETE FROM activeuser")
    suspend fun deleteActiveUser()

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateActiveUser(user: ActiveUserEntity)

    /**
     * There is no WHERE clause, so every row in the table gets the new activeUntil.
     */
    @Query("UPDATE activeuser SET activeUntil = (:activeUntil)")
    fun setActiveUntil(activeUntil: Long)

    /**
     * IGNORE leaves an existing row with the same userId untouched, which is why setActiveUser
     * deletes first.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertActiveUser(user: ActiveUserEntity)

    /**
     * REPLACE overwrites any row with the same userId primary key instead of failing on the
     * conflict.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertActiveUserFromEvent(user: ActiveUserEntity)

    @Query("SELECT * FROM activeuser")
    fun observeAllActiveUsers(): Flow<List<ActiveUserEntity>>

    @Insert
    suspend fun refreshActiveUser(activeUser: TimezoneUpdate)

    /**
     * Delete and insert run in one transaction, so a failing insert rolls back the delete as well.
     */
    @Transaction
    suspend fun setActiveUser(user: ActiveUserEntity) {
        deleteActiveUser()
        insertActiveUser(user)
    }
}
