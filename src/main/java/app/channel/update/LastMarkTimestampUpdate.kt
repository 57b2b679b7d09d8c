/*
 * Thread last-mark time in milliseconds and unread flag, keyed by messageId.
 */
package app.channel.update

data class LastMarkTimestampUpdate(
    val messageId: String,
    val threadLastMarkTimestamp: Long,
    val markedAsUnread: Boolean,
)
