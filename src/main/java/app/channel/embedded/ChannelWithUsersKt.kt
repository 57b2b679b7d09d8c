/*
 * Extension functions over a loaded ChannelWithUsers that pick the member relevant to the channel
 * type: the active user in a self channel, the first other member in a direct channel. From that
 * member they derive names, DND, presence and role. Other channel types get defaults. The two
 * mappers at the end build new-message search results titled by getDisplayName.
 */
@file:JvmName("ChannelWithUsersKt")

package app.channel.embedded

import app.channel.update.ChannelType
import app.drafts.OtherMember
import app.entities.WorkspaceMemberRole
import app.profile.meLabel
import com.google.android.gms.internal.measurement.SharedHelpers
import com.alrilia.feature.newmessage.SearchResult

/**
 * isDirect is checked first, so direct channels join every other member's name, e.g. members A, B,
 * C with active B gives "A, C"; self channels use the active user's meLabel or the channel name;
 * only other channels get " (archived)".
 */
fun ChannelWithUsers.getDisplayName(activeUserId: String): String {
    val channelEntity = this.channel
    if (channelEntity.isDirect()) {
        val displayName = members.filter { it.details.userId != activeUserId }
            .joinToString(separator = ", ", transform = { it.details.name })
        return displayName
    } else {
        var displayName: String = channelEntity.name
        if (channelEntity.isSelf()) {
            displayName = getUserNameById(activeUserId) ?: channelEntity.name
        } else if (channelEntity.isArchived) {
            displayName += " (archived)"
        }
        return displayName
    }
}

/**
 * Returns null when no member has the id.
 */
fun ChannelWithUsers.getUserNameById(id: String): String? {
    val user = members.find { it.details.userId == id }
    return user?.details?.meLabel()
}

/**
 * In a self channel returns the creator's name if non-null; otherwise the first member other than
 * the active user, or an empty string when none exists.
 */
fun ChannelWithUsers.getDirectMessageName(activeUserId: String): String {
    val otherUserDetailsEntity = members.firstOrNull { it.details.userId != activeUserId }
    return creator?.name.takeIf {
        channel.isSelf()
    } ?: otherUserDetailsEntity?.details?.name ?: ""
}

/**
 * A direct channel yields a result only with exactly two members; bots are filtered out first, so
 * a direct channel with a bot gives null.
 */
fun ChannelWithUsers.getDirectMessageUserInfo(activeUserId: String): OtherMember? {
    return when (channel.channelType) {
        ChannelType.Direct -> {
            if (members.size == 2) {
                val otherUserDetailsEntity =
                    members.filter { !it.details.isAddonBot && !it.details.isSystemBot }
                        .firstOrNull { it.details.userId != activeUserId }
                otherUserDetailsEntity?.details?.let {
                    OtherMember(it.userId, it.timeZone, it.fullName)
                }
            } else {
                null
            }
        }

        ChannelType.Self -> {
            val otherUserDetailsEntity = members.firstOrNull { it.details.userId == activeUserId }
            otherUserDetailsEntity?.details?.let {
                OtherMember(it.userId, it.timeZone, it.fullName)
            }
        }

        else -> null
    }
}

/**
 * Reads the active user's own status in any channel type; null if they are absent or have none.
 */
fun ChannelWithUsers.getCustomStatusText(activeUserId: String): String? {
    val user = members.firstOrNull { it.details.userId == activeUserId }
    return user?.details?.customStatus?.customString
}

/**
 * Self channels check the active user's periods, direct channels the first other member's, via
 * SharedHelpers.isInDnd; a missing member gives false.
 */
fun ChannelWithUsers.isDndActive(activeUserId: String): Boolean {
    val channelEntity = this.channel
    return if (channelEntity.isSelf()) {
        members.find { it.details.userId == activeUserId }?.dndPeriods?.let {
            SharedHelpers.isInDnd(it)
        } ?: false
    } else if (channelEntity.isDirect()) {
        members.find { it.details.userId != activeUserId }?.dndPeriods?.let {
            SharedHelpers.isInDnd(it)
        } ?: false
    } else {
        false
    }
}

/**
 * A missing member or presence row gives false.
 */
fun ChannelWithUsers.isUserOnline(activeUserId: String): Boolean {
    val channelEntity = this.channel
    return if (channelEntity.isSelf()) {
        members.find { it.details.userId == activeUserId }?.presenceAndStatus?.presence ?: false
    } else if (channelEntity.isDirect()) {
        members.find { it.details.userId != activeUserId }?.presenceAndStatus?.presence ?: false
    } else {
        false
    }
}

/**
 * Returns the chosen member's workspaceRole, or UNKNOWN when there is no member or the channel is
 * neither self nor direct.
 */
fun ChannelWithUsers.getUserPresence(activeUserId: String): WorkspaceMemberRole {
    val channelEntity = this.channel
    return if (channelEntity.isSelf()) {
        members.find { it.details.userId == activeUserId }?.details?.workspaceRole
            ?: WorkspaceMemberRole.UNKNOWN
    } else if (channelEntity.isDirect()) {
        members.find { it.details.userId != activeUserId }?.details?.workspaceRole
            ?: WorkspaceMemberRole.UNKNOWN
    } else {
        WorkspaceMemberRole.UNKNOWN
    }

}

/**
 * The isDirectWith checks need exactly two members and are true if either one, the active user
 * included, has the flag.
 */
fun ChannelWithUsers.isDirectWithAddonBot(): Boolean {
    return channel.isDirect() && members.size == 2 && members.any { it.details.isAddonBot }

}

fun ChannelWithUsers.isDirectWithDeactivatedUser(): Boolean {
    return channel.isDirect() && members.size == 2 && members.any { it.details.isDeactivated }
}

/**
 * True only for direct channels with three or more members.
 */
fun ChannelWithUsers.hasMoreThanTwoMembers(): Boolean {
    return channel.isDirect() && members.size > 2
}

fun ChannelWithUsers.isDirectWithSystemBot(): Boolean {
    return channel.isDirect() && members.size == 2 && members.any { it.details.isSystemBot }
}

/**
 * lastAccessTimestampMilli falls back to 0 when no ChannelLastAccessEntity row was joined.
 */
fun ChannelWithUsers.toNewMessageChannel(isSelected: Boolean): SearchResult.Channel {
    return SearchResult.Channel(
        channelId = channel.channelId,
        channelName = getDisplayName(""),
        lastAccessTimestampMilli = channelLastAccessEntity?.lastAccessTimestampMs ?: 0L,
        isPublic = channel.isPublic(),
        isArchived = channel.isArchived,
        isMember = channel.isMember,
        isMain = channel.isMain,
        isChecked = isSelected
    )
}

/**
 * Titles the group from the active user's view and passes the full member list through.
 */
fun ChannelWithUsers.toNewMessageDirectChannel(
    activeUserId: String,
    isSelected: Boolean
): SearchResult.Group {
    return SearchResult.Group(
        groupId = channel.channelId,
        groupName = getDisplayName(activeUserId),
        lastAccessTimestampMilli = channelLastAccessEntity?.lastAccessTimestampMs ?: 0L,
        members = members,
        isChecked = isSelected
    )
}
