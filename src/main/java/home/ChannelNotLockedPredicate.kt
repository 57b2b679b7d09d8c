/*
 * Keeps every channel except the self channel.
 */
package home

import app.chat.embedded.ChannelWithUsers
import com.alrilia.feature.database.embedded.isSelfChannel

val ShouldBeShown2 = { channel: ChannelWithUsers ->
	!channel.isSelfChannel()
}
