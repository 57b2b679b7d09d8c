/*
 * Room data access for the stored active-user rows. It covers writes by insert, upsert, full-row
 * or time-zone-only update and wholesale delete, one-shot reads, and Flow queries that attach each
 * user's workspace permissions.
 */
package app.activeUser

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.Upsert
import app.workspace.TimezoneUpdate
import kotlinx.coroutines.flow.Flow

@Dao
interface ActiveUserDao {

    @Insert
    suspend fun insert(activeUser: ActiveUserEntity)

    @Query("DELETE FROM ActiveUserEntity")
    suspend fun deleteAll()

    /**
     * This is a partial update: Room matches the TimezoneUpdate to an ActiveUserEntity row by its
     * primary key and writes only the columns that TimezoneUpdate declares.
     */
    @Update(entity = ActiveUserEntity::class)
    suspend fun updateUser(timezoneUpdate: TimezoneUpdate)

    /**
     * With no ORDER BY, which row comes back is unspecified if more than one row is stored. The
     * result is null on an empty table.
     */
    @Query("SELECT * FROM ActiveUserEntity LIMIT 1")
    suspend fun getActiveUser(): ActiveUserEntity?

    @Query("""UPDATE ActiveUserEntity SET broadcast_warning_shown_ts = :timestamp""")
    fun setLastSync(timestamp: Long)

    @Upsert
    suspend fun upsert(activeUser: ActiveUserEntity)

    @Transaction
    @Query("""SELECT * FROM ActiveUserEntity LIMIT 1""")
    fun observeCurrentUser(): Flow<ActiveUserWithPermissions?>

    @Transaction
    @Query("""SELECT * FROM ActiveUserEntity""")
    fun observeActiveUsers(): Flow<List<ActiveUserWithPermissions>>
}
