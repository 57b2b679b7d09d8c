package entity

/**
 * A file row of AttachmentDao2, looked up by the message it belongs to.
 */
data class FileEntity(
    val messageId: String,
)
