/*
 * Routes the hidden flag to a per-user API call: true hides the channel, false shows it again.
 */
package app.channel.data

suspend fun ChangeChannelHiddenAction(
    hidden: Boolean,
    repository: ChannelsRepository,
    workspaceId: String,
    channelId: String,
    userId: String,
) = when (hidden) {
    true -> repository.api.hideChannel(workspaceId, userId, channelId)
    else -> repository.api.showChannel(workspaceId, userId, channelId)
}
