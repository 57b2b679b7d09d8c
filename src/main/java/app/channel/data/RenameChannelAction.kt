/*
 * Renames a channel in the repository's current workspace as its active user, sending an empty
 * user id if none is active.
 */
package app.channel.data

suspend fun RenameChannelAction(
    repository: ChannelsRepository,
    channelId: String,
    name: String,
) = repository.api.renameChannel(
    workspaceId = repository.workspaceIdFlow.value,
    workspaceUserId = repository.workspaceContext.getActiveUserId() ?: "", channelId, name,
)
