/*
 * Passes the workspace and user ids to the API's own-channels lookup and returns its result.
 */
package app.channel.data

suspend fun FetchMyChannelsResponseAction(repository: ChannelsRepository, workspaceId: String, userId: String) =
    repository.api.getMyChannels(workspaceId, userId)
