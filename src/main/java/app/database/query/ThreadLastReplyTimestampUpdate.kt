package app.database.query

class ThreadLastReplyTimestampUpdate(val threadLastReplyTimestamp: Long, val messageId: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThreadLastReplyTimestampUpdate) return false
        return messageId == other.messageId && threadLastReplyTimestamp == other.threadLastReplyTimestamp
    }

    /**
     * messageId goes first, e.g. "a" (hash 97) with timestamp 5 gives 97*31+5 = 3012.
     */
    override fun hashCode(): Int = messageId.hashCode() * 31 + threadLastReplyTimestamp.hashCode()

    override fun toString(): String =
        "ThreadLastReplyTimestampUpdate(messageId=$messageId, threadLastReplyTimestamp=$threadLastReplyTimestamp)"
}
