/*
 * Holds one workspace channel's stored state: unread and mention counters, timestamps kept both as
 * strings and as milliseconds, membership and visibility flags, posting rules and notification
 * settings. A secondary constructor feeds the primary one for callers that lack the unread mark
 * and the search name, setting the first to false and deriving the second from name. The kind
 * properties read channelType on each access and compare its type code against fixed ChannelType
 * values.
 */
package app.entities

import app.channel.data.NotificationPreference
import app.channel.update.ChannelType
import app.text.links.stripDiacritics
import java.util.regex.Pattern

/**
 * The primary constructor stores nameWithoutDiacriticsAndChannelSeparator as given and never
 * checks it against name, so a copy() that changes name keeps the old search name unless that
 * field is changed too. In the secondary constructor, the [_-] pattern turns each underscore or
 * hyphen into one space, so a stripped name 'dev_ops-team' becomes 'dev ops team'.
 */
data class ChannelEntity(
    val channelId: String,
    val workspaceId: String,
    val channelType: ChannelType,
    val name: String,
    val description: String,
    val unread: Int,
    val mentions: Int,
    val creator: String?,
    val creationTimestamp: String?,
    val timestampMilli: Long,
    val lastMarkTimestamp: String,
    val lastMarkTimestampMilli: Long,
    val lastMessageTimestamp: String,
    val lastMessageTimestampMilli: Long,
    val isMember: Boolean,
    val isMain: Boolean,
    val isArchived: Boolean,
    val isMuted: Boolean,
    val isHidden: Boolean,
    val sectionId: String,
    val isPostingAllowed: Boolean,
    val allowThreads: Boolean,
    val allowMentions: Boolean,
    val mobileNotificationPreferences: NotificationPreference?,
    val desktopNotificationPreferences: String?,
    val notifyAboutRepliesInThreads: Boolean,
    val isAddonBot: Boolean,
    val markedAsUnread: Boolean,
    val isAlriliaBot: Boolean,
    val nameWithoutDiacriticsAndChannelSeparator: String
) {
    // Not marked as unread; the search name is the name without diacritics, with '_' and '-' replaced by spaces.
    constructor(
        channelId: String,
        workspaceId: String,
        channelType: ChannelType,
        name: String,
        description: String,
        unread: Int,
        mentions: Int,
        creator: String?,
        creationTimestamp: String?,
        timestampMilli: Long,
        lastMarkTimestamp: String,
        lastMarkTimestampMilli: Long,
        lastMessageTimestamp: String,
        lastMessageTimestampMilli: Long,
        isMember: Boolean,
        isMain: Boolean,
        isArchived: Boolean,
        isMuted: Boolean,
        isHidden: Boolean,
        sectionId: String,
        isPostingAllowed: Boolean,
        allowThreads: Boolean,
        allowMentions: Boolean,
        mobileNotificationPreferences: NotificationPreference?,
        desktopNotificationPreferences: String?,
        notifyAboutRepliesInThreads: Boolean,
        isAddonBot: Boolean,
        isAlriliaBot: Boolean,
    ) : this(
        channelId,
        workspaceId,
        channelType,
        name,
        description,
        unread,
        mentions,
        creator,
        creationTimestamp,
        timestampMilli,
        lastMarkTimestamp,
        lastMarkTimestampMilli,
        lastMessageTimestamp,
        lastMessageTimestampMilli,
        isMember,
        isMain,
        isArchived,
        isMuted,
        isHidden,
        sectionId,
        isPostingAllowed,
        allowThreads,
        allowMentions,
        mobileNotificationPreferences,
        desktopNotificationPreferences,
        notifyAboutRepliesInThreads,
        isAddonBot,
        markedAsUnread = false,
        isAlriliaBot = isAlriliaBot,
        nameWithoutDiacriticsAndChannelSeparator = Pattern.compile("[_-]").matcher(name.stripDiacritics()).replaceAll(" ")
    )

    /**
     * Compares type codes rather than ChannelType instances, so any channelType that carries the
     * Direct code counts as direct.
     */
    val isDirect: Boolean
        get() = channelType.type == ChannelType.Direct.type

    /**
     * Private, Public and Self follow the same code comparison, each against its own ChannelType
     * value.
     */
    val isPrivate: Boolean
        get() = channelType.type == ChannelType.Private.type

    val isPublic: Boolean
        get() = channelType.type == ChannelType.Public.type

    val isSelf: Boolean
        get() = channelType.type == ChannelType.Self.type
}
