/*
 * Keeps a channel's webhook rows. insertForChannelId deletes them and inserts the given ones in
 * one transaction. Every call here blocks, so none may run on the main thread.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.entity.WebHookEntity

@Dao
interface RecordWriter {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg records: WebHookEntity)

    @Query("DELETE FROM webhooks WHERE channelId = :channelId")
    fun deleteByChannelId(channelId: String)

    @Transaction
    fun insertForChannelId(channelId: String, vararg records: WebHookEntity) {
        deleteByChannelId(channelId)
        insertAll(*records)
    }
}
