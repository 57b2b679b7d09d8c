/*
 * Sort key that returns the channel's archived flag; false sorts first.
 */
package app.navigation

import app.channel.embedded.ChannelWithUsers

object ChannelIdSelector : (ChannelWithUsers) -> Boolean? {
    override fun invoke(channel: ChannelWithUsers) = channel.channel.isArchived
}
