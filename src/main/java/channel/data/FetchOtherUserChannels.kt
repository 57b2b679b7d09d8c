/*
 * Returns the API's getMaskedChannels result for the given workspace and user, unprocessed.
 */
package channel.data

suspend fun fetchOtherUserChannels(
    repository: ChannelsRepository,
    workspaceId: String,
    userId: String
) = repository.api.getMaskedChannels(workspaceId, userId)
