package newmessage

/**
 * Receives the id of the channel a use case opened, or null when it failed (the failure is already
 * posted), and passes a real id on to [onChannelOpened].
 */
class ChannelOpenedCallback(private val onChannelOpened: (String) -> Unit) : (String?) -> Unit {
    override fun invoke(channelId: String?) {
        if (channelId != null) {
            onChannelOpened(channelId)
        }
    }
}
