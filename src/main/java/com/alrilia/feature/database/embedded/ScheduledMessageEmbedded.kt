/*
 * Derives a channel title from a ChannelDetailsEmbedded, taking the channel from its creator field
 * and using the same branch order as DraftMessage's method.
 */
package com.alrilia.feature.database.embedded

import app.channel.update.ChannelType
import app.chat.embedded.ChannelDetailsEmbedded
import app.util.UserUtils

fun getDirectChannelName(
	embedded: ChannelDetailsEmbedded,
	activeUserId: String
): String? {
	val channel = embedded.creator
	return when {
		channel?.channelType?.type == ChannelType.Direct.type ->
			embedded.members.filter { activeUserId != it.details.userId }
				.joinToString(transform = UserUtils::getDisplayName)

		// For a self channel with no member matching the active user, this falls back to the
		// creator's name.
		isSelfChannel(embedded) -> {
			embedded.members.firstOrNull { activeUserId == it.details.userId }
				?.let { UserUtils.getSelfDisplayName(it) }
				?: channel?.name
		}

		channel == null -> null
		channel.isArchived -> "${channel.name} (archived)"
		else -> channel.name
	}
}

fun isSelfChannel(embedded: ChannelDetailsEmbedded): Boolean {
	return embedded.creator?.channelType?.type == ChannelType.Self.type
}
