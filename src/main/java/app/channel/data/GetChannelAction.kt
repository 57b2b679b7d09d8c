/*
 * Passes the workspace and channel ids to the API's single-channel lookup and returns its result.
 */
package app.channel.data

suspend fun GetChannelAction(repository: ChannelsRepository, workspaceId: String, channelId: String) =
    repository.api.getChannel(workspaceId, channelId)
