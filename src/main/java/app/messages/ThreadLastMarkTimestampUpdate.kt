package app.messages

/** New last mark timestamp of a thread, keyed by message id. */
data class ThreadLastMarkTimestampUpdate(
    val messageId:           String,
    val threadLastMarkTimestamp:      Long,
)
