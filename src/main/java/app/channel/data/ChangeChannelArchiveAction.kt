/*
 * Routes the archive flag to the API: true archives the channel, false unarchives it.
 */
package app.channel.data

suspend fun ChangeChannelArchiveAction(
    archive: Boolean,
    repository: ChannelsRepository,
    workspaceId: String,
    channelId: String,
) = when (archive) {
    true -> repository.api.archiveChannel(workspaceId, channelId)
    else -> repository.api.unarchiveChannel(workspaceId, channelId)
}
