package app.profile

import app.entity.MemberRole

/**
 * Display model; status is null without a custom status, and webhook fields are null without a
 * webhook.
 */
data class UserProfileData(
    val userId: String,
    val name: String?,
    val title: String?,
    val email: String?,
    val avatar: String?,
    val avatarFullSize: String?,
    val userRole: MemberRole,
    val invitedBy: String?,
    val isDeactivated: Boolean,
    val status: String?,
    val joinedChannels: List<String>,
    val timeZone: String?,
    val phone: String?,
    val webHookTimeStampMilli: Long?,
    val webHookCreatorName: String?,
    val isOnline: Boolean,
    val isInDnd: Boolean,
    val isAlriliaBot: Boolean,
    val isAddonBot: Boolean,
)
