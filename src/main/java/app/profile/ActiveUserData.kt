/*
 * Immutable value bundling a user's identity, avatars, role, presence and do-not-disturb flags;
 * customStatus is its only nullable field.
 */
package app.profile

import app.entity.MemberRole
import com.alrilia.feature.custom_status.api.CustomStatus

data class ActiveUserData(
    val userId: String,
    val displayName: String,
    val title: String,
    val email: String,
    val avatar: String,
    val fullAvatar: String,
    val customStatus: CustomStatus?,
    val isInDnd: Boolean,
    val userRole: MemberRole,
    val isOnline: Boolean,
)
