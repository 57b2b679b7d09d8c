/*
 * Sets a channel's description in the repository's current workspace as its active user, sending
 * an empty user id if none is active.
 */
package app.channel.data

suspend fun SetChannelDescriptionAction(
    repository: ChannelsRepository,
    channelId: String,
    description: String,
) = repository.api.updateDescription(
    workspaceId = repository.workspaceIdFlow.value,
    workspaceUserId = repository.workspaceContext.getActiveUserId() ?: "", channelId, description,
)
