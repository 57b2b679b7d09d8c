/*
 * Sort key that returns the channel's name for ordering comparisons.
 */
package app.navigation

import app.channel.embedded.ChannelWithUsers

object ChannelDescriptionSelector : (ChannelWithUsers) -> Comparable<*>? {
    override fun invoke(channel: ChannelWithUsers) = channel.channel.name
}
