package entity

/**
 * A file row of PreviewMessageDao, looked up by the message it belongs to.
 */
data class FileEntity(
    val messageId: String,
)
