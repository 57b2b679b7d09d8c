/*
 * Immutable value assigning one channel to the section given by sectionId.
 */
package app.channel.update

data class ChannelSectionUpdate(
    val channelId: String,
    val sectionId: String,
)
