/*
 * Keeps only direct and self channels. A hidden one is kept only while its unread count is above
 * zero.
 */
package home

import app.chat.embedded.ChannelWithUsers
import com.alrilia.feature.database.embedded.isDirectChannel
import com.alrilia.feature.database.embedded.isSelfChannel

val ShouldInclude = { channel: ChannelWithUsers ->
    when {
        channel.isDirectChannel() || channel.isSelfChannel() ->
            !channel.channel.isHidden || channel.channel.unread > 0

        else -> false
    }
}
