/*
 * Thread reply timestamps and count, keyed by messageId, plus mark timestamps for the same thread.
 */
package app.channel.update

data class LastReplyAndMarkReadTimestampsUpdate(
    val messageId: String,
    val lastReplyTimestamp: String,
    val threadLastReplyTimestamp: Long,
    val repliesCount: Int,
    val lastMarkTimestamp: String = lastReplyTimestamp,
    val threadLastMarkTimestamp: Long = threadLastReplyTimestamp,
)
