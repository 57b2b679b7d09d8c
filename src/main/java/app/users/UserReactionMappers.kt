package app.users

import app.callback.EmojiItem
import app.entities.WorkspaceMemberRole
import app.util.UserUtils
import com.alrilia.feature.database.embedded.User
import reactions.UserReaction

/**
 * A user who reacted, as a row of the reactions list; a null emoji hides the emoji of the row.
 */
fun User.toUiUser(reactionEmoji: EmojiItem?): UserReaction = UserReaction(
    id = details.userId,
    avatar = details.avatar,
    name = details.name,
    title = details.title,
    email = details.email,
    userRole = WorkspaceMemberRole.valueOf(details.role.name),
    isInDnd = UserUtils.isInDnd(dndPeriods),
    isOnline = presenceAndStatus?.presence ?: false,
    isAlriliaBot = details.isAlriliaBot,
    isAddonBot = details.isAddonBot,
    reactionEmoji = reactionEmoji
)
