/*
 * Stores shared-message records with REPLACE. It reads the record for a message id, with null when
 * absent, and deletes every record shared into a channel.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entity.SharedMessageEntity

@Dao
interface RecordDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecords(records: List<SharedMessageEntity>)

    @Query("SELECT * FROM shared_message WHERE sharedInMessageId = :id")
    suspend fun findRecord(id: String): SharedMessageEntity?

    @Query("DELETE FROM shared_message WHERE sharedInChannelId = :channelId")
    suspend fun deleteRecord(channelId: String)
}
