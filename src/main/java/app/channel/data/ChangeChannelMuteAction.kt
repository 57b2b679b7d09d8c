/*
 * Routes the mute flag to a per-user API call: true mutes the channel, false unmutes it.
 */
package app.channel.data

suspend fun ChangeChannelMuteAction(
    mute: Boolean,
    repository: ChannelsRepository,
    workspaceId: String,
    channelId: String,
    userId: String,
) = when (mute) {
    true -> repository.api.muteChannel(workspaceId, userId, channelId)
    else -> repository.api.unmuteChannel(workspaceId, userId, channelId)
}
