/*
 * Updates a channel's description through the API for the current workspace and active user,
 * sending an empty user id when none is active.
 */
package channel.data

suspend fun setDescription(repository: ChannelsRepository, channelId: String, description: String) = repository.api.updateDescription(
    repository.workspaceIdState.value,
    repository.workspaceContext.getActiveUserId()?: "",
    channelId,
    description
)
