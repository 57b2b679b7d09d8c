/*
 * Returns the API's channel sections for the given workspace and user, unprocessed.
 */
package channel.data

suspend fun fetchChannelSections(repository: ChannelsRepository, workspaceId: String, userId: String) =
    repository.api.getChannelSections(workspaceId, userId)
