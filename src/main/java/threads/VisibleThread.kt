package threads

/**
 * A thread seen on screen in the thread list, with the time of its last reply.
 */
data class VisibleThread(
    val lastReplyTimestamp: Long,
    val threadId: String,
    val channelId: String,
)
