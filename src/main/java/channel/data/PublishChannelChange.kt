/*
 * Callback that holds a channel id and description and, when invoked, passes them to the channels
 * DAO as a ChannelDescriptionUpdate.
 */
package channel.data

import app.channel.update.ChannelDescriptionUpdate

class PublishChannelChange(
    private val repository: ChannelsRepository,
    private val channelId: String,
    private val description: String
) : Function1<Unit, Unit> {
    override fun invoke(p1: Unit) {
        // The Unit argument is unused, so every invocation repeats the same DAO call with the
        // captured values.
        repository.channelsDao.deleteChannels(ChannelDescriptionUpdate(channelId, description))
    }
}
