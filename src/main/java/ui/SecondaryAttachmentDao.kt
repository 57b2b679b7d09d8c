/*
 * Declares storage for secondary attachment rows keyed by channel and message, with a default
 * method that swaps the attachments of a group of messages.
 */
package ui

import app.entities.SecondaryAttachmentEntity

interface SecondaryAttachmentDao {

    suspend fun findByChannelId(channelId: String): List<SecondaryAttachmentEntity>

    suspend fun insertAttachments(attachments: List<SecondaryAttachmentEntity>)

    suspend fun deleteAttachmentsForMessages(messageIds: List<String>)

    suspend fun updateTimestamp(channelId: String, messageId: Long)

    suspend fun deleteById(channelId: String)

    suspend fun updateAttachmentUrl(position: Int, messageId: String, localUrl: String)

    suspend fun findAttachment(channelId: String): SecondaryAttachmentEntity?

    // Deletes the attachments of the given messages, then inserts the new ones
    suspend fun deleteAndInsertAttachmentsForMessages(
        messageIds: List<String>,
        attachments: List<SecondaryAttachmentEntity>
    ) {
        // The delete runs before the insert; in the other order, the delete would remove any new
        // rows it matches.
        deleteAttachmentsForMessages(messageIds)
        insertAttachments(attachments)
    }
}
