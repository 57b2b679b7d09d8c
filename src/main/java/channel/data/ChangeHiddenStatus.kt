/*
 * Hides or shows a channel for one user, picking the API call from isHidden; note the API takes
 * userId before channelId.
 */
package channel.data

suspend fun changeHiddenStatus(repository: ChannelsRepository, workspaceId: String, channelId: String, userId: String, isHidden: Boolean) =
    if (isHidden) repository.api.hideChannel(workspaceId, userId, channelId)
    else repository.api.showChannel(workspaceId, userId, channelId)
