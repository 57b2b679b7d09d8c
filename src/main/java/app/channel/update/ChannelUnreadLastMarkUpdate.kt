/*
 * Unread count with last-mark time; unlike ChannelLastMarkUpdate, markedAsUnread defaults to true.
 */
package app.channel.update

data class ChannelUnreadLastMarkUpdate(
    val channelId: String,
    val unread: Int,
    val lastMarkTimestampMilli: Long,
    val markedAsUnread: Boolean = true
)
