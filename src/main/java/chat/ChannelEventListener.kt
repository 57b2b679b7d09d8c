package chat

/**
 * Told when the open channel changes (details, membership or settings), so the conversation screen
 * can refresh what it shows of the channel.
 */
fun interface ChannelEventListener {
    fun onChannelChanged()
}
