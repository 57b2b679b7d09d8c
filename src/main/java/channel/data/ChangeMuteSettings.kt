/*
 * Mutes or unmutes a channel for one user, picking the API call from isMuted; note the API takes
 * userId before channelId.
 */
package channel.data

suspend fun changeMuteSettings(repository: ChannelsRepository, workspaceId: String, channelId: String, userId: String, isMuted: Boolean) =
    if (isMuted) repository.api.muteChannel(workspaceId, userId, channelId)
    else repository.api.unmuteChannel(workspaceId, userId, channelId)
