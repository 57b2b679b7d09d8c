package app.database.query

class ThreadLastReplyAndMarkReadTimestampsUpdate(
    val messageId: String,
    val threadLastReplyTimestamp: Long
) {
    /**
     * Not a constructor parameter, so it always equals threadLastReplyTimestamp and the reply and
     * read-mark times never disagree.
     */
    val threadLastMarkTimestamp: Long = threadLastReplyTimestamp

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThreadLastReplyAndMarkReadTimestampsUpdate) return false
        return messageId == other.messageId &&
            threadLastReplyTimestamp == other.threadLastReplyTimestamp &&
            threadLastMarkTimestamp == other.threadLastMarkTimestamp
    }

    /**
     * Same field order as equals; the derived mark timestamp always adds the same value as the
     * reply timestamp.
     */
    override fun hashCode(): Int {
        var result = messageId.hashCode()
        result = result * 31 + threadLastReplyTimestamp.hashCode()
        result = result * 31 + threadLastMarkTimestamp.hashCode()
        return result
    }

    override fun toString(): String =
        "ThreadLastReplyAndMarkReadTimestampsUpdate(messageId=$messageId, threadLastReplyTimestamp=$threadLastReplyTimestamp, threadLastMarkTimestamp=$threadLastMarkTimestamp)"
}
