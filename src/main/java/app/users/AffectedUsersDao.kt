/*
 * Room access to the affected_user table: rows are inserted in bulk, watched per message and
 * deleted by channel, workspace or message.
 */
package app.users

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.channel.embedded.AffectedUsersEmbedded
import kotlinx.coroutines.flow.Flow

@Dao
interface AffectedUsersDao {

    /**
     * REPLACE makes a row with the same message, channel and user key overwrite the stored one
     * instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(users: List<UserEntity>)

    @Transaction
    @Query("SELECT * FROM affected_user WHERE messageId = :messageId")
    fun observeByMessageId(messageId: String): Flow<List<AffectedUsersEmbedded>>

    /**
     * Runs the same delete as deleteByChannel; either one removes every row of the channel.
     */
    @Query("DELETE FROM affected_user WHERE channelId = :channelId")
    suspend fun deleteChannel(channelId: String)

    @Query("DELETE FROM affected_user WHERE channelId = :channelId")
    suspend fun deleteByChannel(channelId: String)

    @Query("DELETE FROM affected_user WHERE workspaceId = :workspaceId")
    suspend fun deleteByWorkspaceId(workspaceId: String)

    @Query("DELETE FROM affected_user WHERE messageId = :affectedMessageId")
    suspend fun deleteForMessage(affectedMessageId: String)
}
