/*
 * Decides whether a channel row may be shown: it must be private or public, and neither hidden nor
 * archived.
 */
package home

import app.chat.embedded.ChannelWithUsers
import com.alrilia.feature.database.embedded.isPrivateChannel
import com.alrilia.feature.database.embedded.isPublicChannel

val ShouldBeVisible = { data: ChannelWithUsers ->
	// check public or private channel
	(data.isPrivateChannel() || data.isPublicChannel()) &&
			!data.channel.isHidden && !data.channel.isArchived
}
