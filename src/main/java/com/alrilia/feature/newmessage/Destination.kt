/*
 * Models the three kinds of place a new message can go (a channel, a single user, or a group of
 * users), each passing its own id and name up to the shared id and name. displayLabel appends "
 * (Me)" only for a direct destination that is the user's own channel.
 */
package com.alrilia.feature.newmessage

import app.entity.MemberRole
import com.alrilia.feature.database.embedded.User

sealed class Destination(val id: String, val name: String) {

    val displayLabel
        get() = if (this is Direct && isSelfChannel) {
            "$name (Me)"
        } else {
            name
        }

    data class Channel(
        val channelId: String,
        val channelName: String,
        val isPublic: Boolean,
        val isArchived: Boolean
    ) : Destination(channelId, channelName)

    data class Direct(
        val userId: String,
        val displayName: String,
        val email: String,
        val avatar: String,
        val isPresent: Boolean,
        val isInDnd: Boolean,
        val isAlriliaBot: Boolean,
        val isAddonBot: Boolean,
        val userRole: MemberRole,
        val isSelfChannel: Boolean
    ) : Destination(userId, displayName)

    data class Group(
        val groupId: String,
        val groupName: String,
        val members: List<User>
    ) : Destination(groupId, groupName)
}
