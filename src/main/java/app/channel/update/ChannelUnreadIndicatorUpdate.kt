/*
 * Carries one channel's unread count and read-mark millis for updateUnreadIndicators.
 */
package app.channel.update

data class ChannelUnreadIndicatorUpdate(
    val channelId: String,
    val unread: Int,
    val lastMarkTimestampMilli: Long
)
