package app.messages

/** New last reply timestamp of a thread, keyed by message id. */
data class ThreadLastReplyTimestampUpdate(
    val messageId:           String,
    val threadLastReplyTimestamp: Long,
)
