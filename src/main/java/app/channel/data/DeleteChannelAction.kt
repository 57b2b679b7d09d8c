/*
 * Deletes one channel through the repository API, with both ids fixed when the action is built.
 */
package app.channel.data

class DeleteChannelAction(
  private val repository: ChannelsRepository, private val workspaceId: String, private val channelId: String
) {
  suspend operator fun invoke() = repository.api.deleteChannel(
    workspaceId = workspaceId, channelId = channelId
  )
}
