package com.alrilia.feature.home.search.recents_and_messages

import app.entities.WorkspaceMemberRole
import com.alrilia.feature.database.embedded.User

/**
 * Every subtype passes its own id and access time in milliseconds up to the base, so callers can
 * read itemId and lastAccessTimestamp without checking the subtype.
 */
sealed class RecentItem(val itemId: String, val lastAccessTimestamp: Long) {
    data class RegularChannel(
        val channelId: String,
        val channelName: String,
        val isPublic: Boolean,
        val isArchived: Boolean,
        val isMain: Boolean,
        val lastAccessTimestampMilli: Long,
    ) : RecentItem(channelId, lastAccessTimestampMilli)

    data class DirectChannel(
        val userId: String,
        val directName: String,
        val userRole: WorkspaceMemberRole,
        val isInDnd: Boolean,
        val isPresent: Boolean,
        val isAlriliaBot: Boolean,
        val isAddonBot: Boolean,
        val avatarUrl: String,
        val isDeactivated: Boolean,
        val lastAccessTimestampMilli: Long,
    ) : RecentItem(userId, lastAccessTimestampMilli)

    data class GroupChannel(
        val groupId: String,
        val groupName: String,
        val members: List<User>,
        val lastAccessTimestampMilli: Long,
    ) : RecentItem(groupId, lastAccessTimestampMilli)

    /**
     * A query has no channel id or access time, so every query passes the same fixed base values.
     */
    data class MostRecentQuery(val query: String) : RecentItem("", 0)
}
