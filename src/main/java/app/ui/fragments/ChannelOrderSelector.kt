package app.ui.fragments

import app.chat.embedded.ChannelWithUsers

internal object ChannelOrderSelector : (ChannelWithUsers) -> Comparable<*>? {
    /**
     * Primary sort key: archived channels (true) come after the others.
     */
    override fun invoke(value: ChannelWithUsers): Comparable<*>? = value.channel.isArchived
}
