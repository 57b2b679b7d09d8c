/*
 * Describes where a saved message was posted, plus the channel type, presence, bot flags and
 * member role used to draw its location icon.
 */
package app.saveditems

import app.entity.MemberRole
import app.channel.update.ChannelType

data class MessageLocationData(
    val location: String,
    val channelType: ChannelType,
    val isInDnd: Boolean,
    val isAlriliaBot: Boolean,
    val isAddonBot: Boolean,
    val isPresent: Boolean,
    val role: MemberRole,
)
