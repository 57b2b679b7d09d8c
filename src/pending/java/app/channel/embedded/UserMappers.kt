package app.channel.embedded

import androidx.lifecycle.f1_2
import app.calls.scope.DateTimeUtils
import app.callback.EmojiItem
import app.entities.AccountStatus
import app.profile.ActiveUserData
import com.google.android.gms.internal.measurement.c5_2
import com.alrilia.feature.database.embedded.User
import com.alrilia.feature.newmessage.SearchResult
import search.SearchUser

/**
 * The active user gets the "me" label, while everyone else gets a label that includes their
 * status.
 */
fun User.getDisplayName(activeUserId: String): String {
    return if (details.userId == activeUserId) {
        DateTimeUtils.meLabel(details)
    } else {
        DateTimeUtils.labelWithStatus(details)
    }
}

/**
 * Only the DEACTIVATED status counts; every other status is treated as active.
 */
fun User.isDeactivated(): Boolean {
    return details.status == AccountStatus.DEACTIVATED
}

/**
 * A missing presence counts as online here, whereas the compose and picker mappers treat it as
 * offline.
 */
fun User.toContact(topUserStatus: EmojiItem?): ActiveUserData {
    return ActiveUserData(
        id = details.userId,
        name = details.name,
        position = details.title,
        email = details.email,
        avatarUrl = details.avatar,
        fullSizedAvatarUrl = details.avatarFullSize,
        customStatus = details.customStatus?.let { f1_2.B(it) },
        hasDnd = c5_2.r(dndPeriods),
        role = details.role,
        isOnline = presenceAndStatus?.presence ?: true,
        status = topUserStatus
    )
}

/**
 * The result's channelId holds the user id, and the channelId argument goes to spaceChannelId;
 * items are always enabled.
 */
fun User.toComposeMember(
    activeUserId: String,
    isSelected: Boolean = false,
    lastMessageTime: Long = 0,
    channelId: String? = null
): SearchResult.Direct =
    SearchResult.Direct(
        channelId = details.userId,
        title = getDisplayName(activeUserId),
        timetoken = lastMessageTime,
        position = details.title,
        email = details.email,
        avatarUrl = details.avatar,
        isOnline = presenceAndStatus?.presence ?: false,
        hasDnd = c5_2.r(dndPeriods),
        isAlriliaBot = details.isAlriliaBot,
        isAddonBot = details.isAddonBot,
        role = details.role,
        isSelfChannel = details.userId == activeUserId,
        isChecked = isSelected,
        isDeactivated = this.isDeactivated(),
        spaceChannelId = channelId,
        isEnabled = true
    )

/**
 * A missing presence shows the user as offline, and the active user is flagged as their own self
 * channel.
 */
fun User.toPickerItem(activeUserId: String): SearchUser.UserElement {
    return SearchUser.UserElement(
        id = details.userId,
        name = getDisplayName(activeUserId),
        position = details.title,
        avatarUrl = details.avatar,
        isOnline = presenceAndStatus?.presence ?: false,
        hasDnd = c5_2.r(dndPeriods),
        isAlriliaBot = details.isAlriliaBot,
        isAddonBot = details.isAddonBot,
        role = details.role,
        isSelfChannel = details.userId == activeUserId,
        isDeactivated = this.isDeactivated()
    )
}
