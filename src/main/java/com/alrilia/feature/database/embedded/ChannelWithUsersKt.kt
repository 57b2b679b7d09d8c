/*
 * Extension functions that derive display values from a channel and its members: a title, a group
 * name, the DND, online and role state, and the channel-type checks. The state functions all pick
 * one member the same way: the active user in a self channel, the first other member in a direct
 * channel, and no one otherwise. When no member is found they fall back to false or
 * MemberRole.UNKNOWN. Type checks compare channelType.type against the ChannelType constants, and
 * JvmName sets the Java class name to ChannelWithUsersKt.
 */
@file:JvmName("ChannelWithUsersKt")

package com.alrilia.feature.database.embedded

import app.channel.update.ChannelType
import app.chat.embedded.ChannelWithUsers
import app.entity.MemberRole
import app.linkify.UrlHelper
import app.util.UserUtils

/**
 * The branch order matters: an archived direct or self channel gets no "(archived)" suffix. For a
 * direct channel with members A (active), B and C, the result is "B, C", using joinToString's
 * default separator.
 */
fun ChannelWithUsers.getChannelName(activeUserId: String) = when {
    isDirectChannel() -> {
        members.filter { it.details.userId != activeUserId }.joinToString(transform = UserUtils::getDisplayName)
    }

    isSelfChannel() -> {
        val selfUser: User? = members.firstOrNull { it.details.userId == activeUserId }

        // Falls back to the channel name when the active user is not among the members.
        selfUser?.let(UserUtils::getSelfDisplayName) ?: channel.name
    }

    channel.isArchived -> channel.name + " (archived)"
    else -> channel.name
}

/**
 * The channel type is not checked here; for A (active) and a deactivated B the result is the
 * linkified B name followed by " (deactivated)".
 */
fun ChannelWithUsers.getGroupName(activeUserId: String) =
    members.filter { it.details.userId != activeUserId }.joinToString(transform = {
        if (UserUtils.isDeactivated(it)) UrlHelper.linkify(it.details.name) + " (deactivated)"
        else UrlHelper.linkify(it.details.name)
    })

/**
 * Returns false when no member is picked or when that member's dndPeriods is null.
 */
fun ChannelWithUsers.hasActiveDnd(activeUserId: String): Boolean = when {
    isSelfChannel() -> members.firstOrNull { it.details.userId == activeUserId }
    isDirectChannel() -> members.firstOrNull { it.details.userId != activeUserId }
    else -> null
}?.dndPeriods?.let { UserUtils.isInDnd(it) } ?: false

fun ChannelWithUsers.isOnline(activeUserId: String): Boolean = when {
    isSelfChannel() -> members.firstOrNull { it.details.userId == activeUserId }
    isDirectChannel() -> members.firstOrNull { it.details.userId != activeUserId }
    else -> null
}?.presenceAndStatus?.presence ?: false


/**
 * Falls back to UNKNOWN for public or private channels and whenever no member matches.
 */
fun ChannelWithUsers.getPresenceStatus(activeUserId: String): MemberRole {
    return when {
        isSelfChannel() -> members.firstOrNull { it.details.userId == activeUserId }
        isDirectChannel() -> members.firstOrNull { it.details.userId != activeUserId }
        else -> null
    }?.details?.role ?: MemberRole.UNKNOWN
}

fun ChannelWithUsers.isDirectChannel() = channel.channelType.type == ChannelType.Direct.type
/**
 * The member count includes the active user, so this needs at least two other people.
 */
fun ChannelWithUsers.isGroupDirectChannel() = isDirectChannel() && members.size > 2
fun ChannelWithUsers.isSelfChannel() = channel.channelType.type == ChannelType.Self.type
fun ChannelWithUsers.isPrivateChannel() = channel.channelType.type == ChannelType.Private.type
fun ChannelWithUsers.isPublicChannel() = channel.channelType.type == ChannelType.Public.type
/**
 * Exactly two members, and either one, even the active user, can carry the bot flag.
 */
fun ChannelWithUsers.isAlriliaBotChannel() =
    isDirectChannel() && members.size == 2 && members.any { it.details.isAlriliaBot }

fun ChannelWithUsers.isAddonBotChannel() =
    isDirectChannel() && members.size == 2 && members.any { it.details.isAddonBot }

/**
 * True when at least one member is a single- or multi-channel guest.
 */
fun ChannelWithUsers.hasGuests() = members.any { it.details.role.isGuest() }
