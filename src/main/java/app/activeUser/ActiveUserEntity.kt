/*
 * Room table that stores the signed-in user's profile, one row per user_id.
 */
package app.activeUser

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.entity.AccountState
import app.entity.MemberRole
import com.alrilia.feature.custom_status.api.CustomStatus

/**
 * The user_id primary key lets upsert replace the existing row for the same user. The workspace_id
 * column is the join key that ActiveUserWithPermissions uses to find permissions. The
 * broadcast_warning_shown_ts column is overwritten on every row by ActiveUserDao.setLastSync.
 */
@Entity
data class ActiveUserEntity(
    @PrimaryKey @ColumnInfo(name = "user_id") val userId: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "workspace_id") val workspaceId: String,
    @ColumnInfo(name = "status") val status: AccountState,

    @ColumnInfo(name = "invited_by") val invitedBy: String?,
    @ColumnInfo(name = "active_until") val activeUntil: Long?,
    @ColumnInfo(name = "custom_status") val customStatus: CustomStatus?,
    @ColumnInfo(name = "avatar_full_size_url") val avatarFullSize: String,
    @ColumnInfo(name = "avatar_scaled_url") val avatarScaledPath: String,
    @ColumnInfo(name = "role") val role: MemberRole,
    @ColumnInfo(name = "email") val email: String,
    @ColumnInfo(name = "time_zone_Id") val timeZoneId: String,
    @ColumnInfo(name = "title") val title: String?,
    @ColumnInfo(name = "phone") val phone: String?,

    @ColumnInfo(name = "broadcast_warning_shown_ts") val broadcastWarningShownTs: Long?,
    @ColumnInfo(name = "automatically_time_zone") val automaticallyTimeZone: Boolean,

)
