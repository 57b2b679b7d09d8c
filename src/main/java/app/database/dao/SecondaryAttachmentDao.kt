/*
 * Keeps secondary attachments per message. They are read by message and inserted with REPLACE.
 * They can be deleted by one message, by a list of messages, by channel or by workspace.
 * deleteAndInsertAttachmentsForMessages swaps the attachments of several messages at once.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.entity.SecondaryAttachmentEntity

@Dao
interface SecondaryAttachmentDao {
    suspend fun deleteAndInsertAttachmentsForMessages(
        messageIds: List<String>,
        attachments: List<SecondaryAttachmentEntity>
    ) {
        // The delete runs first, so attachments missing from the new list do not linger; a message
        // with no new attachments ends up with none.
        deleteAttachmentsForMessages(messageIds)
        insertAttachments(attachments)
    }

    @Query("SELECT * FROM secondary_attachment WHERE messageId = :messageId")
    suspend fun findAttachments(messageId: String): List<SecondaryAttachmentEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAttachments(attachments: List<SecondaryAttachmentEntity>)

    @Query("DELETE FROM secondary_attachment WHERE messageId = :messageId")
    suspend fun deleteAttachmentsForMessage(messageId: String)

    @Query("DELETE FROM secondary_attachment WHERE messageId IN (:messageIds)")
    suspend fun deleteAttachmentsForMessages(messageIds: List<String>)

    @Query("DELETE FROM secondary_attachment WHERE channelId = :channelId")
    suspend fun deleteAttachmentsForChannel(channelId: String)

    @Query("DELETE FROM secondary_attachment WHERE workspaceId = :workspaceId")
    suspend fun deleteByWorkspaceId(workspaceId: String)
}
