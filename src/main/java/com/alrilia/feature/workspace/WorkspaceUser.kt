/*
 * Holds one workspace member read from JSON and maps it to two other models. It can also be
 * written to a Parcel. toUserEntity fills non-null defaults for UserDetailsEntity, while
 * toUserRecord keeps the nullable fields and converts the enums by name.
 */
package com.alrilia.feature.workspace

import android.os.Parcel
import android.os.Parcelable
import app.entity.AccountState
import app.entity.MemberRole
import app.entity.UserDetailsEntity
import com.alrilia.feature.custom_status.api.CustomStatus
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import app.navigation.args.WorkspaceUserItem
import app.entities.AccountStatus
import app.entities.WorkspaceMemberRole

@JsonClass(generateAdapter = true)
@Parcelize
data class WorkspaceUser(
    val name: String,
    val id: String,
    val workspaceId: String,
    val status: AccountState,
    val invitedBy: String?,
    val activeUntil: Long?,
    val customStatus: CustomStatus?,
    val isAlriliaBot: Boolean?,
    val isAddonBot: Boolean?,
    val avatar: ProfileImage,
    val role: MemberRole,
    val email: String,
    val timeZoneId: String,
    val snooze: Long? = 0,
    val title: String?,
    val phone: String?,
    val broadcastWarningShownTs: String?,
    val automaticallyTimeZone: Boolean,
) : Parcelable {

    /**
     * Nulls become defaults here: missing bot flags read as false, snooze as 0, and title and
     * phone as empty strings. The avatar is split into its scaled and full paths.
     */
    fun toUserEntity() = UserDetailsEntity(
        userId = this.id,
        avatar = this.avatar.scaledPath,
        avatarFullSize = this.avatar.fullPath,
        workspaceId = this.workspaceId,
        email = this.email,
        invitedBy = this.invitedBy,
        activeUntil = this.activeUntil,
        name = this.name,
        role = this.role,
        status = this.status,
        customStatus = this.customStatus,
        isAlriliaBot = this.isAlriliaBot ?: false,
        isAddonBot = this.isAddonBot ?: false,
        timeZone = timeZoneId,
        snooze = snooze ?: 0,
        title = title ?: "",
        phone = phone ?: "",
    )

    /**
     * status and role are converted with valueOf on the source enum's name, so a constant that is
     * missing from AccountStatus or WorkspaceMemberRole throws IllegalArgumentException.
     * broadcastWarningShownTs and automaticallyTimeZone are not carried over.
     */
    fun toUserRecord() = WorkspaceUserItem(
        name = this.name,
        id = this.id,
        workspaceId = this.workspaceId,
        status = AccountStatus.valueOf(this.status.name),
        activeUntil = this.activeUntil,
        customStatus = this.customStatus,
        isAlriliaBot = this.isAlriliaBot,
        isAddonBot = this.isAddonBot,
        avatarScaledPath = this.avatar.scaledPath,
        avatarFullSize = this.avatar.fullPath,
        role = WorkspaceMemberRole.valueOf(this.role.name),
        email = this.email,
        timeZoneId = timeZoneId,
        phone = phone,
        snooze = 0,
        title = title,
        invitedBy = invitedBy,
    )
}
