/*
 * Passes the workspace and user ids to the API's workspace-channels lookup and returns its result.
 */
package app.channel.data

suspend fun FetchAvailableChannelsAction(repository: ChannelsRepository, workspaceId: String, userId: String) =
    repository.api.getWorkspaceChannels(workspaceId, userId)
