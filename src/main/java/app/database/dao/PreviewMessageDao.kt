/*
 * Rows are written with replace-on-conflict inserts. They are cleared per message, channel or
 * workspace, per ephemeral flag, or all at once. They are read back as a thread's replies through
 * a @Transaction query.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.entities.WorkspaceMessageEntity
import entity.FileEntity

/**
 * The preview_message table: the window of messages loaded around one message.
 */
@Dao
interface PreviewMessageDao {
    /**
     * Selects only the messageId column of matching rows.
     */
    @Query("SELECT messageId FROM preview_message WHERE messageId = :messageId")
    suspend fun findAttachmentsByMessageId(messageId: String): List<FileEntity>

    /**
     * A row is removed only when both messageId and workspaceId match.
     */
    @Query("DELETE FROM preview_message WHERE messageId = :messageId AND workspaceId = :workspaceId")
    suspend fun deleteAttachments(messageId: String, workspaceId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAttachments(vararg attachments: WorkspaceMessageEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(messages: List<WorkspaceMessageEntity>)

    /**
     * Deletes rather than updates: clears every row of the channel in that workspace.
     */
    @Query("DELETE FROM preview_message WHERE channelId = :channelId AND workspaceId = :workspaceId")
    suspend fun updateAttachmentStatus(channelId: String, workspaceId: String)

    @Transaction
    @Query("SELECT * FROM preview_message WHERE workspaceId = :workspaceId AND channelId = :channelId AND threadRootId = :messageId ORDER BY timestampMilli DESC")
    fun findAttachmentByKey(
        workspaceId: String,
        channelId: String,
        messageId: String
    ): ThreadMessageListQuery?

    @Query("DELETE FROM preview_message WHERE isEphemeralMessage")
    suspend fun insertAttachment()

    /**
     * Removes every preview row, so the next load starts from an empty table.
     */
    @Query("DELETE FROM preview_message")
    suspend fun clear()

    @Query("DELETE FROM preview_message WHERE workspaceId = :workspaceId")
    suspend fun deleteByWorkspaceId(workspaceId: String)
}
