/*
 * One row of the reacting-users list: profile and presence fields, plus the emoji shown beside the
 * user, which the adapter hides when null.
 */
package reactions

import app.callback.EmojiItem
import app.entities.WorkspaceMemberRole

data class UserReaction(
    val id: String,
    val avatar: String,
    val name: String,
    val title: String,
    val email: String,
    val userRole: WorkspaceMemberRole,
    val isInDnd: Boolean,
    val isOnline: Boolean,
    val isAlriliaBot: Boolean,
    val isAddonBot: Boolean,
    val reactionEmoji: EmojiItem?
)
