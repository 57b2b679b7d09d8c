package app.messages

/** New last reply and last mark timestamps of a thread, keyed by message id. */
data class ThreadLastReplyAndMarkReadTimestampsUpdate(
    val messageId:           String,
    val threadLastReplyTimestamp: Long,
    val threadLastMarkTimestamp:      Long,
) {
    /** Uses the same timestamp for both values. */
    constructor(messageId: String, timestamp: Long) : this(messageId, timestamp, timestamp)
}
