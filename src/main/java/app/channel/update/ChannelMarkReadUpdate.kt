/*
 * Mark-read state for a channel: timestamps, unread and mention counts, and an unread flag.
 */
package app.channel.update

import time.Timestamps

data class ChannelMarkReadUpdate(
    val channelId: String,
    val lastMarkTimestamp: String = Timestamps.now().toString(),
    val lastMarkTimestampMilli: Long = Timestamps.now(),
    val unread: Int = 0,
    val mentions: Int = 0,
    val markedAsUnread: Boolean = false,
)
