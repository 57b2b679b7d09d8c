package com.alrilia.core.platform.avatar

import android.text.Spanned
import app.entity.MemberRole

sealed interface AvatarState {

    /**
     * unreadCount below 1 means read. When memberCount is above 2, avatarUrl and the presence
     * fields are not used.
     */
    data class Conversation(
        val channelId: String,
        val name: String,
        val message: Spanned,
        val timestamp: String,
        val avatarUrl: String,
        val unreadCount: Int,
        val memberCount: Int,
        val userRole: MemberRole,
        val isOnline: Boolean,
        val isInDnd: Boolean,
        val isAlriliaBot: Boolean,
        val isAddonBot: Boolean
    ) : AvatarState

    /**
     * Carries no bot flags; the view treats profiles as non-bots.
     */
    data class Profile(
        val name: String,
        val jobPosition: String,
        val avatarUrl: String,
        val userRole: MemberRole,
        val isOnline: Boolean,
        val isInDnd: Boolean
    ) : AvatarState
}
