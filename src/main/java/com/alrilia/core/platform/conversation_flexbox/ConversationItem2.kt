/*
 * Models the three chip kinds (user, channel and group) as one sealed type, so a when over it can
 * cover every kind. Each kind is an immutable data class whose selected flag starts false unless
 * given.
 */
package com.alrilia.core.platform.conversation_flexbox

import app.entities.WorkspaceMemberRole

/**
 * Data for one chip of the search and new-message screens; selected tells whether the chip is
 * picked.
 */
sealed class ConversationItem2 {

    data class UserItem(
        @JvmField val id: String,
        @JvmField val name: String,
        @JvmField val selected: Boolean = false,
        @JvmField val iconUrl: String?,
        @JvmField val userRole: WorkspaceMemberRole,
        @JvmField val isAddonBot: Boolean,
    ) : ConversationItem2() {
        /**
         * Returns a new item that differs only in selected and leaves this one unchanged.
         * ChannelItem and GroupItem get the same effect from copy(selected = ...).
         */
        fun withSelected(selected: Boolean): UserItem = copy(selected = selected)
    }

    data class ChannelItem(
        @JvmField val id: String,
        @JvmField val name: String,
        @JvmField val selected: Boolean = false,
        @JvmField val iconResId: Int?,
    ) : ConversationItem2()

    data class GroupItem(
        @JvmField val id: String,
        @JvmField val name: String,
        @JvmField val selected: Boolean = false,
        @JvmField val membersCount: String,
    ) : ConversationItem2()
}
