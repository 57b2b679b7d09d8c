/*
 * Loads a single channel by id from the API for the given workspace.
 */
package channel.data

suspend fun getChannel(repository: ChannelsRepository, workspaceId: String, channelId: String) = repository.api.getChannel(
    workspaceId, channelId
)
