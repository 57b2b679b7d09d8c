/*
 * Passes the workspace and user ids to the API's channel-sections lookup and returns its result.
 */
package app.channel.data

suspend fun FetchChannelSectionsAction(repository: ChannelsRepository, workspaceId: String, userId: String) =
    repository.api.getChannelSections(workspaceId, userId)
