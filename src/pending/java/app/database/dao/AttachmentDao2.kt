package app.database.dao

import entity.FileEntity

interface AttachmentDao2 {
    suspend fun findAttachmentsByMessageId(messageId: String): List<FileEntity>

    suspend fun deleteAttachments(messageId: String, channelId: String)

    suspend fun insertAttachments(attachments: Array<FileEntity>)

    suspend fun updateAttachmentStatus(localId: String, status: String)

    /**
     * Not suspending, and the result is nullable, so callers must handle a missing match.
     */
    fun findAttachmentByKey(
        workspaceId: String,
        channelId: String,
        messageId: String
    ): ThreadMessageListQuery?

    suspend fun insertAttachment()

    /**
     * Removes every preview row, so the next load starts from an empty table.
     */
    suspend fun clear()
}
