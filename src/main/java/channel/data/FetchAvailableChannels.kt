/*
 * Returns the API's workspace channel list for the given user, with no local processing.
 */
package channel.data

suspend fun fetchAvailableChannels(repository: ChannelsRepository, workspaceId: String, userId: String) = repository.api.getWorkspaceChannels(
    workspaceId, userId
)
