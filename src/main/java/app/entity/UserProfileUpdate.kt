/*
 * Bundles one user's profile fields; it carries @PrimaryKey but no @Entity, so Room makes no table
 * from it.
 */
package app.entity

import androidx.room.PrimaryKey
import com.alrilia.feature.custom_status.api.CustomStatus

data class UserProfileUpdate(
    @PrimaryKey
    val userId: String,
    val avatar: String,
    val avatarFullSize: String,
    val workspaceId: String,
    val email: String,
    val name: String,
    val role: String,
    val status: String,
    val customStatus: CustomStatus?,
    val timeZone: String,
    val title: String,
    val phone: String,
    val isAddonBot: Boolean
)
