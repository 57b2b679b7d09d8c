/*
 * Value pairing a channel's archived flag with a section; only channelId must be given.
 */
package app.channel.update

data class ChannelArchiveSectionUpdate(
    val channelId: String,
    val isArchived: Boolean = false,
    val sectionId: String = "",
)
