/*
 * Immutable value holding a channel's archived flag and membership flag together.
 */
package app.channel.update

data class ChannelArchiveIsMemberUpdate(
    val channelId: String,
    val isArchived: Boolean,
    val isMember: Boolean,
)
