/*
 * Channel last-mark time in milliseconds plus unread flag; both default when omitted.
 */
package app.channel.update

data class ChannelLastMarkUpdate(
    val channelId: String,
    val lastMarkTimestampMilli: Long = 0,
    val markedAsUnread: Boolean = false
)
