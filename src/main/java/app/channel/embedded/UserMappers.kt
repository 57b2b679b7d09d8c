/*
 * Extension functions that map a database User into the display name, contact, compose-search and
 * picker models. All of them read the same details, presence and DND periods. The compose and
 * picker mappers share getDisplayName and isDeactivated, so a change to either alters both lists.
 */
package app.channel.embedded

import app.calls.scope.DateTimeUtils
import app.callback.EmojiItem
import app.entity.AccountState
import app.profile.ActiveUserData
import com.google.android.gms.internal.measurement.SharedHelpers
import com.alrilia.feature.database.embedded.User
import com.alrilia.feature.newmessage.SearchResult
import search.SearchUser

/**
 * The active user gets the "me" label and everyone else a label that includes their status, both
 * built by DateTimeUtils from details.
 */
fun User.getDisplayName(activeUserId: String): String {
    return if (details.userId == activeUserId) {
        DateTimeUtils.meLabel(details)
    } else {
        DateTimeUtils.labelWithStatus(details)
    }
}

/**
 * Only the DEACTIVATED state counts; any other account state is treated as active.
 */
fun User.isDeactivated(): Boolean {
    return details.status == AccountState.DEACTIVATED
}

/**
 * Unlike the two search mappers, missing presence here is reported as online, and the role comes
 * from details.role rather than workspaceRole.
 */
fun User.toContact(topUserStatus: EmojiItem?): ActiveUserData {
    return ActiveUserData(
        userId = details.userId,
        displayName = details.name,
        title = details.title,
        email = details.email,
        avatar = details.avatar,
        fullAvatar = details.avatarFullSize,
        customStatus = details.customStatus,
        isInDnd = SharedHelpers.isInDnd(dndPeriods),
        userRole = details.role,
        isOnline = presenceAndStatus?.presence ?: true,
    )
}

/**
 * Missing presence counts as not present. isSelfChannel marks the active user's own entry, and the
 * entry is always enabled. lastMessageTime defaults to 0 and channelId to null when the caller has
 * no conversation.
 */
fun User.toComposeMember(
    activeUserId: String,
    isSelected: Boolean = false,
    lastMessageTime: Long = 0,
    channelId: String? = null
): SearchResult.Direct =
    SearchResult.Direct(
        userId = details.userId,
        displayName = getDisplayName(activeUserId),
        lastAccessTimestampMilli = lastMessageTime,
        title = details.title,
        email = details.email,
        avatar = details.avatar,
        isPresent = presenceAndStatus?.presence ?: false,
        isInDnd = SharedHelpers.isInDnd(dndPeriods),
        isAlriliaBot = details.isAlriliaBot,
        isAddonBot = details.isAddonBot,
        userRole = details.workspaceRole,
        isSelfChannel = details.userId == activeUserId,
        isChecked = isSelected,
        isDeactivated = this.isDeactivated(),
        channelId = channelId,
        isEnabled = true
    )

/**
 * Follows the same field rules as toComposeMember, without the timestamp, email, checked state or
 * channel id.
 */
fun User.toPickerItem(activeUserId: String): SearchUser.UserElement {
    return SearchUser.UserElement(
        userId = details.userId,
        displayName = getDisplayName(activeUserId),
        title = details.title,
        avatar = details.avatar,
        isPresent = presenceAndStatus?.presence ?: false,
        isInDnd = SharedHelpers.isInDnd(dndPeriods),
        isAlriliaBot = details.isAlriliaBot,
        isAddonBot = details.isAddonBot,
        userRole = details.workspaceRole,
        isSelfChannel = details.userId == activeUserId,
        isDeactivated = this.isDeactivated()
    )
}
