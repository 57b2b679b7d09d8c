/*
 * Scheduled messages are stored with replace-on-conflict inserts. They are streamed per channel or
 * per workspace, ordered by sendAt, and deleted by id, channel or workspace. Two @Transaction
 * methods replace stored messages wholesale, one per workspace and one per channel.
 * removeScheduledMessageWithFiles reads a message and its remote_file rows, deletes the message,
 * and returns what it read.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.entity.ScheduledMessageEntity
import app.chat.embedded.ScheduledMessageWithFiles
import app.files.RemoteFileEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ScheduledMessageDao {
    /**
     * A row with the same primary key is replaced, not duplicated.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertScheduledMessages(vararg messages: ScheduledMessageEntity)

    @Query("DELETE FROM scheduled_message WHERE workspaceId = :workspaceId")
    suspend fun deleteScheduledMessages(workspaceId: String)

    /**
     * Deletes: removes the row with this scheduledMessageId.
     */
    @Query("DELETE FROM scheduled_message WHERE scheduledMessageId = :messageId")
    suspend fun insertScheduledMessage(messageId: String)

    /**
     * A Flow that re-emits whenever scheduled_message changes, earliest sendAt first.
     */
    @Query("SELECT * FROM scheduled_message WHERE workspaceId = :workspaceId AND channelId = :channelId ORDER BY sendAt")
    fun findScheduledMessages(
        workspaceId: String,
        channelId: String
    ): Flow<List<ScheduledMessageEntity>>

    /**
     * Runs in one transaction, so a Flow observer sees either the old set or the new one, never an
     * empty table in between.
     */
    @Transaction
    suspend fun deleteAndInsertScheduledMessages(
        workspaceId: String,
        messages: List<ScheduledMessageEntity>
    ) {
        // Clears the whole workspace, not one channel, before the insert.
        this.deleteScheduledMessages(workspaceId)
        this.insertScheduledMessages(*messages.toTypedArray())
    }

    @Query("SELECT * FROM scheduled_message WHERE workspaceId = :workspaceId ORDER BY sendAt")
    fun observeScheduledMessages(workspaceId: String): Flow<List<ScheduledMessageEntity>>

    /**
     * Deletes the channel's scheduled messages within the workspace; no row is updated.
     */
    @Query("DELETE FROM scheduled_message WHERE workspaceId = :workspaceId AND channelId = :channelId")
    suspend fun updateScheduledMessageStatus(workspaceId: String, channelId: String)

    @Query("DELETE FROM scheduled_message WHERE scheduledMessageId = :id")
    suspend fun deleteScheduledMessage(id: String)

    /**
     * Only ids are read, one per stored scheduled message of the workspace.
     */
    @Query("SELECT scheduledMessageId FROM scheduled_message WHERE workspaceId = :workspaceId")
    suspend fun getScheduledMessageIds(workspaceId: String): List<String>

    /**
     * Matches on channelId alone, across all workspaces.
     */
    @Query("DELETE FROM scheduled_message WHERE channelId = :channelId")
    suspend fun deleteChannelScheduledMessages(channelId: String)

    /**
     * Replaces the channel's stored scheduled messages with the given ones.
     */
    @Transaction
    suspend fun updateScheduledMessages(
        channelId: String,
        messages: ArrayList<ScheduledMessageEntity>
    ) {
        // Delete first, so messages left out of the new list do not stay behind.
        deleteChannelScheduledMessages(channelId)
        insertScheduledMessages(*messages.toTypedArray())
    }

    /**
     * Ordered by channelId and then sendAt, so each channel's messages come together, earliest
     * first.
     */
    @Query("SELECT * FROM scheduled_message WHERE workspaceId = :workspaceId ORDER BY channelId, sendAt")
    fun findScheduledMessagesByChannel(
        workspaceId: String
    ): Flow<List<ScheduledMessageEntity>>

    @Query("SELECT * FROM scheduled_message WHERE scheduledMessageId = :id")
    suspend fun findScheduledMessage(id: String): ScheduledMessageEntity?

    @Query("SELECT * FROM remote_file WHERE messageId = :messageId")
    suspend fun findScheduledMessageFiles(messageId: String): List<RemoteFileEntity>

    /**
     * Removes the scheduled message and returns it with its files as they were, or null when no
     * such scheduled message is stored.
     */
    @Transaction
    suspend fun removeScheduledMessageWithFiles(id: String): ScheduledMessageWithFiles? {
        // Returns null before reading files or deleting anything when no row has this id.
        val scheduledMessage = findScheduledMessage(id) ?: return null
        // Files are read before the delete and matched by messageId equal to the scheduled id.
        val files = findScheduledMessageFiles(id)
        // Only the scheduled_message row is deleted here; the remote_file rows are left as they
        // are.
        deleteScheduledMessage(id)
        return ScheduledMessageWithFiles(scheduledMessage, files)
    }
}
