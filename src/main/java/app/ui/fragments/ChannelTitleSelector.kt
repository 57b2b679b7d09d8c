package app.ui.fragments

import app.chat.embedded.ChannelWithUsers

internal object ChannelTitleSelector : (ChannelWithUsers) -> Comparable<*>? {
    /**
     * Secondary sort key, which breaks ties between channels with equal position.
     */
    override fun invoke(value: ChannelWithUsers): Comparable<*>? = value.channel.name
}
