/*
 * Maps a channel record to a UiRegularChannel. An empty workspace id is passed for the name, and
 * the unread count is reduced to a flag that is true above zero.
 */
package home

import app.chat.embedded.ChannelWithUsers
import app.home.landing.UiRegularChannel
import com.alrilia.feature.database.embedded.getChannelName
import com.alrilia.feature.database.embedded.isPublicChannel

val MapToItem = { data: ChannelWithUsers ->
	UiRegularChannel(
		data.channel.channelId,
		data.getChannelName(""),
		data.channel.unread > 0,
		data.channel.mentions,
		data.isPublicChannel(),
		data.channel.isMain,
		data.channel.isMuted,
		data.channel.sectionId
	)
}
