package app.channel.data

import app.entities.ChannelEntity
import app.entities.ChannelMembershipEntity

suspend fun FetchMyChannelsAction(
    repository: ChannelsRepository,
    workspaceId: String,
    userId: String,
    channels: List<ChannelEntity>,
    memberships: List<ChannelMembershipEntity>,
    sync: Boolean,
) {
    // Store the fetched channels and memberships locally
    repository.channelsDao.replaceAttachments(workspaceId, userId, *channels.toTypedArray())
    // Channels are written before memberships, and both writes happen whether or not sync is set.
    repository.channelsDao.updateDrafts(*memberships.toTypedArray())

    // On sync, follow up only when the lookup returns a stored channel
    if (!sync) return
    // Only whether this is non-null matters; the returned value itself is ignored.
    repository.channelsDao.updateAttachment(workspaceId, userId)?.run {
        repository.deleteAllChannelData(workspaceId, userId)
    }
}
