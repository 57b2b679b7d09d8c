/*
 * Immutable value carrying whether one channel is muted or not.
 */
package app.channel.update

data class ChannelMuteSettingsUpdate(
    val channelId: String,
    val isMuted: Boolean,
)
