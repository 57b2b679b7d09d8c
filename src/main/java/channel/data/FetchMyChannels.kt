/*
 * Returns the API's getMyChannels result for the given workspace and user, unprocessed.
 */
package channel.data

suspend fun fetchMyChannels(
    repository: ChannelsRepository,
    workspaceId: String,
    userId: String
) = repository.api.getMyChannels(workspaceId, userId)
