/*
 * Holds one row of the direct-message list: a channel's latest-message preview, its raw timestamp
 * string, unread and member counts, and presence and bot flags.
 */
package app.conversation.di

import android.text.Spanned
import app.entity.MemberRole

data class DirectMessageItem(
    val channelId: String,
    val avatar: String,
    val conversationTitle: String,
    val messageText: Spanned,
    val timestamp: String,
    val unreadCount: Int,
    val memberCount: Int,
    val userRole: MemberRole,
    val isOnline: Boolean,
    val isDnd: Boolean,
    val isAlriliaBot: Boolean,
    val isAddonBot: Boolean,
)
