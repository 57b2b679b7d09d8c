/*
 * Forwards each channel id it is invoked with to the fragment's jumpToChannel.
 */
package com.alrilia.feature.home.jumpto

class JumpToChannelHandler(
    val fragment: JumpToFragment
) : (String) -> Unit {
    override fun invoke(channelId: String) {
        fragment.jumpToChannel(channelId)
    }
}
