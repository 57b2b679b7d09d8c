/*
 * Models one row of the new-message search list as a sealed set of three kinds: a direct
 * conversation, a channel or a group. Each subclass passes its own id, name and access time up to
 * the shared base fields, so code can sort or show any result without knowing its kind. Selection
 * and enabled state are changed only through the copies that copyWithFlags makes.
 */
package com.alrilia.feature.newmessage

import com.alrilia.feature.database.embedded.User
import app.entities.WorkspaceMemberRole

/**
 * entityId, name and lastAccessTime are filled from each subclass's constructor: its id, its
 * display, channel or group name, and its timestamp.
 */
sealed class SearchResult(val entityId: String, val name: String, val lastAccessTime: Long) {
    abstract val isChecked: Boolean

    data class Direct(
        val userId: String,
        val displayName: String,
        val lastAccessTimestampMilli: Long,
        val title: String,
        val email: String,
        val avatar: String,
        val isPresent: Boolean,
        val isInDnd: Boolean,
        val isAlriliaBot: Boolean,
        val isAddonBot: Boolean,
        val userRole: WorkspaceMemberRole,
        val isSelfChannel: Boolean,
        val isDeactivated: Boolean,
        val channelId: String?,
        override val isChecked: Boolean,
        val isEnabled: Boolean,
    ) : SearchResult(userId, displayName, lastAccessTimestampMilli)

    data class Channel(
        val channelId: String,
        val channelName: String,
        val lastAccessTimestampMilli: Long,
        val isPublic: Boolean,
        val isArchived: Boolean,
        val isMember: Boolean,
        val isMain: Boolean,
        override val isChecked: Boolean,
        val isEnabled: Boolean = true,
    ) : SearchResult(channelId, channelName, lastAccessTimestampMilli)

    data class Group(
        val groupId: String,
        val groupName: String,
        val lastAccessTimestampMilli: Long,
        val members: List<User>,
        override val isChecked: Boolean,
        val isEnabled: Boolean = true,
    ) : SearchResult(groupId, groupName, lastAccessTimestampMilli)

    /** The name, marked with "(Me)" for the user's own direct conversation. */
    val formattedName: String
        get() = when (this) {
            is Direct -> if (isSelfChannel) "$name (Me)" else name
            else -> name
        }

    /**
     * Returns a new instance of the same subclass with both flags replaced and every other field
     * kept. The when covers every sealed subclass, so a new subclass will not compile until it
     * gets a branch here.
     */
    open fun copyWithFlags(isChecked: Boolean, isEnabled: Boolean): SearchResult {
        return when (this) {
            is Direct -> copy(isChecked = isChecked, isEnabled = isEnabled)
            is Channel -> copy(isChecked = isChecked, isEnabled = isEnabled)
            is Group -> copy(isChecked = isChecked, isEnabled = isEnabled)
        }
    }
}
