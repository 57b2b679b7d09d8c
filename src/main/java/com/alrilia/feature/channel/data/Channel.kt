/*
 * Holds one channel's state as a Moshi-serializable value. This covers identity, workspace, unread
 * and mention counts, and timestamps kept both as optional strings and as millisecond longs. It
 * also holds membership and visibility flags, posting permissions and notification settings.
 */
package com.alrilia.feature.channel.data

import com.squareup.moshi.JsonClass
import channel.data.NotificationLevel

/**
 * Non-null fields without a default have no fallback, so JSON must supply them; only the
 * participant list and the three string timestamps may be absent.
 */
@JsonClass(generateAdapter = true)
data class Channel(
    val id: String,
    val channelType: String,
    val description: String,
    val name: String,
    val workspaceId: String,
    val unread: Int?,
    val mentions: Int?,
    val directChannelParticipants: List<String> = emptyList(),
    val creatorId: String,
    val timestamp: String? = null,
    val timestampMilli: Long,
    val lastMarkTimestamp: String? = null,
    val lastMarkTimestampMilli: Long,
    val lastMessageTimestamp: String? = null,
    val lastMessageTimestampMilli: Long,
    val isMember: Boolean,
    val isMain: Boolean,
    val isArchived: Boolean,
    val isMuted: Boolean,
    val isHidden: Boolean,
    val sectionId: String,
    val postingPermissions: ChannelPostingPermissions,
    val mobileNotificationPreferences: NotificationLevel?,
    val desktopNotificationPreferences: String?,
    val notifyAboutRepliesInThreads: Boolean,
    val isAddonBot: Boolean,
)
