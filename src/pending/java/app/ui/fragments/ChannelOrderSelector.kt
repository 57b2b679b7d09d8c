package app.ui.fragments

import app.chat.embedded.ChannelWithUsers

internal object ChannelOrderSelector : (ChannelWithUsers) -> Comparable<*>? {
    /**
     * Primary sort key. compareBy puts null positions before all others.
     */
    override fun invoke(value: ChannelWithUsers): Comparable<*>? = value.channel.position
}
