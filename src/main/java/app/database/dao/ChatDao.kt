/*
 * Room access to the call table. CallEntity rows are written with replace-on-conflict inserts and
 * read by callId. They are deleted by channelId or messageId, and a call's status or participants
 * column is updated in place. CallParticipantJunction rows are batch-inserted the same way.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.calls.model.CallStatus
import app.entity.CallEntity
import app.entity.CallParticipantJunction
import com.alrilia.feature.calls.model.CallParticipant

@Dao
interface ChatDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertChat(call: CallEntity)

    /**
     * Matches on channelId, so every call row of that channel is removed at once.
     */
    @Query("DELETE FROM call WHERE channelId = :id")
    suspend fun deleteChat(id: String)

    /**
     * Null when no row has this callId; LIMIT 1 keeps the result to one row.
     */
    @Query("SELECT * FROM call WHERE callId = :id LIMIT 1")
    suspend fun findChatById(id: String): CallEntity?

    @Query("DELETE FROM call WHERE messageId = :id")
    suspend fun clearChat(id: String)

    /**
     * Only reads: returns every row with this callId, or an empty list when there is none.
     */
    @Query("SELECT * FROM call WHERE callId = :id")
    suspend fun updateChatName(id: String): List<CallEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChats(chats: List<CallEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertChats(chats: List<CallParticipantJunction>)

    @Query("UPDATE call SET status = :status WHERE callId = :id")
    suspend fun updateChatStatus(id: String, status: CallStatus)

    @Query("UPDATE call SET participants = :members WHERE callId = :id")
    suspend fun updateChatMembers(id: String, members: List<CallParticipant>)
}
