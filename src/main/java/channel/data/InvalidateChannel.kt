/*
 * Callback bound to one channel id; invoking it ignores its Unit argument and resets that
 * channel's unread state in the repository.
 */
package channel.data

class InvalidateChannel(
    private val repository: ChannelsRepository,
    private val channelId: String
) : Function1<Unit, Unit> {
    override fun invoke(p1: Unit) {
        repository.resetUnread(channelId)
    }
}
