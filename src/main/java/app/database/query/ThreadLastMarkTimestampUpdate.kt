package app.database.query

/**
 * Value type: equal only when both messageId and threadLastMarkTimestamp match, so one message can
 * carry several distinct updates.
 */
class ThreadLastMarkTimestampUpdate(val threadLastMarkTimestamp: Long, val messageId: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThreadLastMarkTimestampUpdate) return false
        return messageId == other.messageId && threadLastMarkTimestamp == other.threadLastMarkTimestamp
    }

    override fun hashCode(): Int = messageId.hashCode() * 31 + threadLastMarkTimestamp.hashCode()

    override fun toString(): String =
        "ThreadLastMarkTimestampUpdate(messageId=$messageId, threadLastMarkTimestamp=$threadLastMarkTimestamp)"
}
