package ui

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.entities.ScheduledMessageEntity
import kotlinx.coroutines.flow.Flow

interface ScheduledMessageDao2 {
    /**
     * Replaces all messages of the given channel id by deleting the old message and writing the
     * new ones.
     */
    @Transaction
    suspend fun deleteAndInsertScheduledMessages(
        channelId: String,
        messages: List<ScheduledMessageEntity>,
    ) {
        // Old rows go first, so a message of this channel missing from the new list is dropped.
        // Both steps share one transaction, so a failed insert also undoes the delete.
        deleteAllByChannel(channelId)
        // An empty list leaves the channel with no scheduled messages.
        insertAll(*messages.toTypedArray())
    }

    /**
     * Returns a flow with a list of
     * [scheduled messages][ScheduledMessageEntity] of the given channel id.
     */
    @Query(
        """SELECT scheduled_message.*, users.name AS authorName, 
          users.avatar AS authorAvatar, users.score AS authorRatingScore
           FROM scheduled_message 
           JOIN users ON scheduled_message.userId = users.id 
           WHERE channelId = :channelId 
           ORDER BY createdAt""",
    )
    /**
     * Inner join: a message whose userId has no users row is left out. Oldest createdAt comes
     * first, and the flow emits again when either table changes.
     */
    fun observeByChannel(channelId: String): Flow<List<ScheduledMessageEntity>>

    /**
     * Returns a flow with a list of
     * [scheduled messages][ScheduledMessageEntity] of the given channel id
     * and owner id.
     */
    @Query(
        """SELECT scheduled_message.*, users.name AS authorName, 
          users.avatar AS authorAvatar, users.score AS authorRatingScore 
          FROM scheduled_message 
          JOIN users ON scheduled_message.userId = users.id 
          WHERE channelId = :channelId 
          AND userId = :ownerId 
          ORDER BY createdAt""",
    )
    /**
     * The owner is matched against the userId column; the inner join and ordering are the same as
     * observeByChannel.
     */
    fun observeByChannelAndOwner(
        channelId: String,
        ownerId: String,
    ): Flow<List<ScheduledMessageEntity>>

    /**
     * Returns a [Flow] emitting the [ScheduledMessageEntity] with the given [id].
     */
    @Query("""SELECT * FROM scheduled_message WHERE id = :id""")
    fun observeById(id: String): Flow<ScheduledMessageEntity>?

    /**
     * Deletes all messages of the given channel.
     */
    @Query("""DELETE FROM scheduled_message WHERE channelId = :channelId""")
    suspend fun deleteAllByChannel(channelId: String)

    /**
     * Deletes a scheduled message by the given scheduled message id.
     */
    @Query("""DELETE FROM scheduled_message WHERE id = :id""")
    suspend fun deleteById(id: String)

    /**
     * Inserts all of the given scheduled messages. In case of conflict the message is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vararg messages: ScheduledMessageEntity)

    /**
     * Updates the status of the message with the given [id].
     */
    @Query("""UPDATE scheduled_message SET status = :status WHERE id = :id""")
    suspend fun updateStatus(
        id: String,
        status: String,
    )

    /**
     * Replaces all messages of the given channel id by deleting the old message and writing the
     * new ones.
     */
    @Transaction
    suspend fun replaceAll(
        channelId: String,
        messages: ArrayList<ScheduledMessageEntity>,
    ) {
        // Same delete-then-insert in one transaction as deleteAndInsertScheduledMessages, taking
        // an ArrayList instead.
        deleteAllByChannel(channelId)
        insertAll(*messages.toTypedArray())
    }

    /**
     * Deletes all the older scheduled posts of the given channel id.
     */
    @Query(
        """DELETE FROM scheduled_message 
           WHERE channelId = :channelId 
           AND datetime(postingTime) < datetime(CURRENT_TIMESTAMP)""",
    )
    /**
     * Compares through SQLite datetime(), so postingTime must be text it can parse;
     * CURRENT_TIMESTAMP is UTC. An unparsable postingTime gives NULL and that row is kept.
     */
    suspend fun deleteChannel(channelId: String): List<String>

    /**
     * Clears the text and cloud actions of the message with the given [messageId].
     */
    @Query(
        """UPDATE scheduled_message
            SET text = NULL,
                cloudActions = NULL
            WHERE id = :messageId""",
    )
    /**
     * Only text and cloudActions become NULL; the row and its status stay.
     */
    suspend fun updateMessage(
        messageId: String,
    )

    @Query("""DELETE FROM scheduled_message WHERE workspaceId = :workspaceId""")
    suspend fun deleteByWorkspaceId(workspaceId: String)
}
