package app.profile

import app.entity.MemberRole
import app.profile.intent.ProfileChannelItem

/**
 * Display model; status is null without a custom status, and webhook fields are null without a
 * webhook. Data class: equals, hashCode and copy cover every field, so any changed field makes a
 * different value.
 */
data class UserProfileData(
    val userId: String,
    val name: String,
    val title: String,
    val email: String,
    val avatar: String,
    val avatarFullSize: String,
    val userRole: MemberRole,
    val invitedBy: String?,
    val isDeactivated: Boolean,
    val status: String?,
    val joinedChannels: List<ProfileChannelItem>,
    val timeZone: String,
    val phone: String,
    val webHookTimeStampMilli: Long?,
    val webHookCreatorName: String?,
    val isOnline: Boolean,
    val isInDnd: Boolean,
    val isAlriliaBot: Boolean,
    val isAddonBot: Boolean,
    /** Who invited a guest; [invitedBy] names the creator of an app or webhook user. */
    val guestInvitedBy: String? = null,
)
