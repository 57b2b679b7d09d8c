/*
 * Adds the given users to a channel in the workspace currently held by
 * repository.workspaceIdState.
 */
package channel.data

suspend fun addUsersToChannel(repository: ChannelsRepository, channelId: String, userIds: List<String>) = repository.api.addChannelUsers(repository.workspaceIdState.value, channelId, userIds)
