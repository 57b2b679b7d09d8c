package app.channel.update

/**
 * The channel's read mark, as text and as millis; the defaults clear it.
 */
data class ChannelUnreadMarkUpdate(
    val channelId: String,
    val lastMarkTimestamp: String = "",
    val lastMarkTimestampMilli: Long = 0
)
