/*
 * Immutable value carrying unread and mention counts for one channel.
 */
package app.channel.update

data class ChannelUnreadMentionsUpdate(
    val channelId: String,
    val unread: Int,
    val mentions: Int,
)
