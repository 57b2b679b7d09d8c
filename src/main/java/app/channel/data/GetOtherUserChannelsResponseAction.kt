/*
 * Passes the workspace and user ids to the API's masked-channels lookup and returns its result.
 */
package app.channel.data

suspend fun GetOtherUserChannelsResponseAction(repository: ChannelsRepository, workspaceId: String, userId: String) =
    repository.api.getMaskedChannels(workspaceId, userId)
