/*
 * Callback that holds a channel id and name; invoking it ignores its Unit argument and passes a
 * ChannelNameUpdate to channelsDao.updateChannelFlags.
 */
package channel.data

import app.channel.update.ChannelNameUpdate

class PublishChannelUpdate(
    private val repository: ChannelsRepository,
    private val channelId: String,
    private val name: String
) : Function1<Unit, Unit> {
    override fun invoke(p1: Unit) {
        repository.channelsDao.updateChannelFlags(ChannelNameUpdate(channelId, name))
    }
}
