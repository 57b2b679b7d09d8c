/*
 * Holds one channel's details as an immutable value. Data class equality and copy cover all
 * sixteen properties, and member and both notification preferences may be null. The mobile
 * preference is a NotificationLevel, while the desktop one is a plain String.
 */
package app.listeners

import app.channel.update.ChannelType
import channel.data.NotificationLevel
import members.Member

data class ChannelItem(
    val id: String,
    val name: String,
    val member: Member?,
    val description: String,
    val creatorName: String,
    val createdAtDateTime: String,
    val isMember: Boolean,
    val type: ChannelType,
    val isArchived: Boolean,
    val isMain: Boolean,
    val isMuted: Boolean,
    val memberCount: Int,
    val mobileNotificationPreferences: NotificationLevel?,
    val desktopNotificationPreferences: String?,
    val notifyAboutRepliesInThreads: Boolean,
    val isAddonBot: Boolean,
)
