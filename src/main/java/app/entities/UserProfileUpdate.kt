/*
 * Carries one workspace user's profile fields as a single value; only customStatus and
 * customStatusCode may be null, and every other field is required.
 */
package app.entities

import com.alrilia.feature.custom_status.api.CustomStatus

data class UserProfileUpdate(
    val userId: String,
    val avatar: String,
    val avatarFullSize: String,
    val workspaceId: String,
    val email: String,
    val name: String,
    val role: String,
    val status: String,
    val customStatus: CustomStatus?,
    val customStatusCode: String?,
    val timeZone: String,
    val title: String,
    val phone: String,
    val isAddonBot: Boolean,
)
