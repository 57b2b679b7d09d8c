/*
 * Describes the entries ConversationFlexboxLayout shows: a sealed set of four variants sharing an
 * id, display name and selection flag, each adding the data its card needs for an icon.
 */
package com.alrilia.core.platform.conversation_flexbox

import app.entities.WorkspaceMemberRole

sealed interface ConversationItem {
    /**
     * Nullable only because AlriliaBot defaults it to null; the other variants always supply an id.
     */
    val id: String?
    val name: String?
    val isSelected: Boolean

    data class User(
        override val id: String,
        override val name: String,
        override val isSelected: Boolean = false,
        val iconUrl: String?,
        val userRole: WorkspaceMemberRole,
        val isAddonBot: Boolean,
    ) : ConversationItem

    /**
     * Every field has a default, so AlriliaBot() with no arguments is valid and carries a null id.
     */
    data class AlriliaBot(
        override val id: String? = null,
        override val name: String? = null,
        override val isSelected: Boolean = false,
        val iconUrl: String? = null,
    ) : ConversationItem

    /**
     * membersCount is set directly as the text of the group icon.
     */
    data class Group(
        override val id: String,
        override val name: String,
        override val isSelected: Boolean = false,
        val membersCount: String,
    ) : ConversationItem

    data class Channel(
        override val id: String,
        override val name: String,
        override val isSelected: Boolean = false,
        val iconResId: Int?,
    ) : ConversationItem
}
