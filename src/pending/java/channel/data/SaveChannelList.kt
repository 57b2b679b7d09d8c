/*
 * Callback that turns each ChannelData's channel into an entity and hands all of them to the
 * channels DAO in a single call.
 */
package channel.data

import com.alrilia.feature.channel.data.ChannelData

class SaveChannelList(
    private val repository: ChannelsRepository
) : Function1<List<ChannelData>, Unit> {
    override fun invoke(p1: List<ChannelData>) {
        val entities = p1.map { repository.toEntity(it.channel, 0) }.toTypedArray()
        // List order is kept, and an empty input still makes the call, with no entities.
        repository.channelsDao.updateMessages(*entities)
    }
}
