/*
 * Refreshes the locally stored data of one channel by calling the channels DAO's delete and clear
 * methods in turn, then replacing the channel's pinned messages with pinsList.
 */
package channel.data

import app.entity.ChannelEntity
import app.entity.ChannelMembershipEntity
import com.alrilia.feature.database.model.PinnedMessageEntity

suspend fun saveChannelDetails(repository: ChannelsRepository,channel: ChannelEntity, workspaceId: String, channelId: String, messages: List<ChannelMembershipEntity>, pinsList: List<PinnedMessageEntity>) {
    repository.channelsDao.deleteMessages(channel)
    repository.channelsDao.clearThreadReplies(workspaceId, channelId)
    // The list is spread as varargs, so an empty list results in a call with no arguments.
    repository.channelsDao.deleteReactions(*messages.toTypedArray())
    // Existing pins are removed before inserting, so the stored pins afterwards match pinsList
    // with no leftovers.
    repository.pinnedMessagesDao.deletePinnedMessage(channelId, workspaceId)
    repository.pinnedMessagesDao.insertPinnedMessages(pinsList.toTypedArray())
}
