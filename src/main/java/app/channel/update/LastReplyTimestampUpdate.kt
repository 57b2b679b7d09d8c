/*
 * Thread last-reply time, as text and as a number, with the reply count, keyed by messageId.
 */
package app.channel.update

data class LastReplyTimestampUpdate(
    val messageId: String,
    val lastReplyTimestamp: String,
    val threadLastReplyTimestamp: Long,
    val repliesCount: Int,
)
