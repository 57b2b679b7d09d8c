/*
 * Immutable value carrying whether one channel is hidden or shown.
 */
package app.channel.update

data class ChannelHiddenUpdate(
    val channelId: String,
    val isHidden: Boolean,
)
