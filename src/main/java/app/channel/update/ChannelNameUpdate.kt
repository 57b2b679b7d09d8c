/*
 * Immutable value carrying a new display name for one channel.
 */
package app.channel.update

data class ChannelNameUpdate(
    val channelId: String,
    val name: String
)
