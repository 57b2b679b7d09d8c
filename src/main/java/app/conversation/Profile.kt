/*
 * Holds a member's display profile; unlike Conversation, every field is required and non-null.
 */
package app.conversation

import app.entities.WorkspaceMemberRole

data class Profile(
    val name: String,
    val jobPosition: String,
    val avatarUrl: String,
    val userRole: WorkspaceMemberRole,
    val isOnline: Boolean,
    val isInDnd: Boolean
)
