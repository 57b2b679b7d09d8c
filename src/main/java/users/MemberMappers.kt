package users

import app.callback.EmojiItem
import app.customstatus.CustomStatusData
import app.entities.WorkspaceMemberRole
import com.alrilia.feature.database.embedded.User

/**
 * The user as a member row with the emoji of its custom status. A user is in DND while the
 * current time (epoch seconds) falls in one of its periods and online when its presence row says
 * so.
 */
fun User.toMember(emoji: EmojiItem?): Member {
    val now = System.currentTimeMillis() / 1000
    return Member(
        id = details.userId,
        avatar = details.avatar,
        name = details.name,
        title = details.title,
        email = details.email,
        userRole = WorkspaceMemberRole.valueOf(details.role.name),
        isInDnd = dndPeriods.any { now in it.start..it.end },
        isOnline = presenceAndStatus?.presence == true,
        isAlriliaBot = details.isAlriliaBot,
        isAddonBot = details.isAddonBot,
        emoji = emoji,
        customStatus = details.customStatus?.let {
            CustomStatusData(it.code, it.expiration, it.expiresAt, it.status)
        },
    )
}
