/*
 * An immutable list row for a direct channel, holding its member and unread counts, member role,
 * presence, do-not-disturb and bot flags, mute state, section and optional avatar, title and
 * emoji.
 */
package app.list

import app.callback.EmojiItem
import app.entities.WorkspaceMemberRole

data class UiDirectChannel(
    val channelId: String,
    val memberCount: Int,
    val displayName: String,
    val unreadCount: Int,
    val userRole: WorkspaceMemberRole,
    val isPresent: Boolean,
    val isInDnd: Boolean,
    val isAlriliaBot: Boolean,
    val isAddonBot: Boolean,
    val isMuted: Boolean,
    val sectionId: String,
    val avatar: String?,
    val userTitle: String?,
    val emoji: EmojiItem?,
) : UiItem
