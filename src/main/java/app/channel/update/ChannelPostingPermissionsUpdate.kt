/*
 * Three permission flags for one channel: posting, threads and mentions.
 */
package app.channel.update

data class ChannelPostingPermissionsUpdate(
    val channelId: String,
    val isPostingAllowed: Boolean,
    val allowThreads: Boolean,
    val allowMentions: Boolean,
)
