/*
 * A value type with read-only fields for a direct channel, including id, counts, role, presence,
 * bot and mute flags, section, and an optional avatar and title.
 */
package app.home.landing

import app.entity.MemberRole

data class UiDirectChannel(
    val channelId: String,
    val memberCount: Int,
    val displayName: String,
    val unreadCount: Int,
    val userRole: MemberRole,
    val isPresent: Boolean,
    val isInDnd: Boolean,
    val isAlriliaBot: Boolean,
    val isAddonBot: Boolean,
    val isMuted: Boolean,
    val sectionId: String,
    val avatar: String?,
    val userTitle: String?
) : HomeItem
