/*
 * Adds the given users to a channel via the repository API, reading the current workspace id only
 * when invoked.
 */
package app.channel.data

class AddUsersToChannelAction(
  private val repository: ChannelsRepository,
  private val channelId: String,
  private val userIds: List<String>
) {
  suspend operator fun invoke() = repository.api.addChannelUsers(
    workspaceId = repository.workspaceIdFlow.value, channelId = channelId, userIds = userIds
  )
}
