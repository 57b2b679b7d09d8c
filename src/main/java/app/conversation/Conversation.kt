/*
 * Holds one conversation entry's display data. Every field has a default, so callers may set only
 * what they know: nullable fields start as null, counts at 0 and flags at false.
 */
package app.conversation

import android.text.Spannable
import app.entities.WorkspaceMemberRole

data class Conversation(
    val channelId: String? = null,
    val name: String? = null,
    val spannableMessageText: Spannable? = null,
    val timestamp: Long? = null,
    val avatarUrl: String? = null,
    val unreadCount: Int = 0,
    val memberCount: Int = 0,
    val userRole: WorkspaceMemberRole? = null,
    val isOnline: Boolean = false,
    val isInDnd: Boolean = false,
    val isAlriliaBot: Boolean = false,
    val isAddonBot: Boolean = false
)
