/*
 * Saves one channel through the channels DAO, syncs it for the user and writes the memberships,
 * then updates stored pinned messages for that workspace user and inserts the given ones.
 */
package app.channel.data

import app.entities.ChannelEntity
import app.entities.ChannelMembershipEntity
import app.entities.PinnedMessageEntity

suspend fun GetChannelMembersAction(
    repository: ChannelsRepository,
    channel: ChannelEntity, userId: String, workspaceId: String,
    memberships: List<ChannelMembershipEntity>,
    pinnedMessages: List<PinnedMessageEntity>,
) {
    // Store the channel and its memberships
    repository.channelsDao.insertAttachments(channel)
    repository.channelsDao.syncAttachments(userId, workspaceId)
    repository.channelsDao.updateDrafts(*memberships.toTypedArray())

    // Then update the stored pinned messages
    repository.pinnedMessagesDao.updateBookmark(workspaceId, userId)
    // The spread operator passes each pinned message as its own vararg argument, so an empty list
    // passes none.
    repository.pinnedMessagesDao.insertBookmarks(*pinnedMessages.toTypedArray())
}
