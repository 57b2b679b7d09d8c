package members

import com.alrilia.feature.database.embedded.User

/**
 * The user as a member row. A user is in DND while the current time (epoch seconds) falls in one
 * of its periods and online when its presence row says so.
 */
fun User.toMember(): Member {
    val now = System.currentTimeMillis() / 1000
    return Member(
        id = details.userId,
        avatar = details.avatar,
        name = details.name,
        title = details.title,
        email = details.email,
        customStatusCode = details.customStatus?.code,
        userRole = details.role,
        isInDnd = dndPeriods.any { now in it.start..it.end },
        isOnline = presenceAndStatus?.presence == true,
        isAlriliaBot = details.isAlriliaBot,
        isAddonBot = details.isAddonBot,
        customStatus = details.customStatus,
    )
}
