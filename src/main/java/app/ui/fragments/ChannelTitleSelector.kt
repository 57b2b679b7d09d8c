package app.ui.fragments

import app.chat.embedded.ChannelWithUsers

internal object ChannelTitleSelector : (ChannelWithUsers) -> Comparable<*>? {
    /**
     * Secondary sort key, which orders channels of the same archived state by name.
     */
    override fun invoke(value: ChannelWithUsers): Comparable<*>? = value.channel.name
}
