/*
 * Immutable value carrying a new description text for one channel.
 */
package app.channel.update

data class ChannelDescriptionUpdate(
    val channelId: String,
    val description: String
)
