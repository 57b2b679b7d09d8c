/*
 * Models the rows of the recent-items list as a sealed hierarchy of regular, direct and group
 * channels, plus a saved query. Each subclass passes its own id and access time to the shared
 * itemId and lastAccessTimestamp. The adapter's diff callback matches rows by itemId within one
 * subclass. Companion invoke overloads take other argument names or order and forward them to the
 * constructors.
 */
package com.alrilia.feature.home.search.recents_and_messages

import app.entities.WorkspaceMemberRole
import app.entity.MemberRole
import com.alrilia.feature.database.embedded.User

/**
 * itemId is the only identity the diff callback checks, so it should be unique within each
 * subclass.
 */
sealed class RecentItem(val itemId: String, val lastAccessTimestamp: Long) {
    data class RegularChannel(
        val channelId: String,
        val channelName: String,
        val isPublic: Boolean,
        val isArchived: Boolean,
        val isMain: Boolean,
        val lastAccessTimestampMilli: Long,
    ) : RecentItem(channelId, lastAccessTimestampMilli) {
        /**
         * Forwards name, isMainChannel and lastAccessTimestamp, unchanged, to channelName, isMain
         * and lastAccessTimestampMilli.
         */
        companion object {
            /** The same item, built with the argument names the search manager passes. */
            operator fun invoke(
                channelId: String,
                name: String,
                isPublic: Boolean,
                isArchived: Boolean,
                isMainChannel: Boolean,
                lastAccessTimestamp: Long,
            ) = RegularChannel(channelId, name, isPublic, isArchived, isMainChannel, lastAccessTimestamp)
        }
    }

    /**
     * userId doubles as itemId, so two direct rows for the same user count as one item when lists
     * are diffed.
     */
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
    ) : RecentItem(userId, lastAccessTimestampMilli) {
        val alriliaBot: Boolean
            get() = isAlriliaBot

        /**
         * Converts the role by enum name: valueOf throws IllegalArgumentException unless
         * WorkspaceMemberRole has a constant named exactly role.name.
         */
        companion object {
            /** The same item, built with the argument names the search manager passes. */
            operator fun invoke(
                id: String,
                displayName: String,
                role: MemberRole,
                isDnd: Boolean,
                presence: Boolean,
                alriliaBot: Boolean,
                isAddonBot: Boolean,
                profileImageUrl: String,
                isDeactivated: Boolean,
                lastAccessTimestamp: Long,
            ) = DirectChannel(
                id, displayName, WorkspaceMemberRole.valueOf(role.name), isDnd, presence, alriliaBot, isAddonBot, profileImageUrl, isDeactivated,
                lastAccessTimestamp
            )
        }
    }

    data class GroupChannel(
        val groupId: String,
        val groupName: String,
        val members: List<User>,
        val lastAccessTimestampMilli: Long,
    ) : RecentItem(groupId, lastAccessTimestampMilli) {
        /**
         * Taking the timestamp first gives this overload a parameter list distinct from the
         * constructor's; channelId becomes groupId and so itemId.
         */
        companion object {
            /** The same item, built with the argument order and names the search manager passes. */
            operator fun invoke(
                lastAccessTimestamp: Long,
                channelId: String,
                displayName: String,
                members: List<User>,
            ) = GroupChannel(channelId, displayName, members, lastAccessTimestamp)
        }
    }

    /**
     * Every query item gets the same itemId and a zero timestamp, so any two count as the same
     * item and only the query text decides a rebind.
     */
    data class MostRecentQuery(val query: String) : RecentItem("", 0)
}
