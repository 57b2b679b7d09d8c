package app.drafts.ui

import app.channel.update.ChannelType
import com.alrilia.feature.database.embedded.DraftMessage

/**
 * The stored name of the channel type.
 */
internal fun ChannelType.getType(): String = type

/**
 * The name the drafts list shows for the draft's conversation, as seen by the user userId.
 */
internal fun DraftMessage.getChannelNameForUser(userId: String): String? = getDirectChannelName(userId)
