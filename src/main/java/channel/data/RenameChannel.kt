/*
 * Renames a channel through the API in the current workspace, acting as the active user.
 */
package channel.data

suspend fun renameChannel(repository: ChannelsRepository, channelId: String, name: String) = repository.api.renameChannel(
    repository.workspaceIdState.value,
    repository.workspaceContext.getActiveUserId()?: "",
    channelId,
    name
)
