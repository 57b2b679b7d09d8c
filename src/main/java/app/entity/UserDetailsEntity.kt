package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.converters.CustomStatusConverter
import com.alrilia.feature.custom_status.api.CustomStatus

/**
 * user_id alone is the primary key, so a second row for the same user with another workspace_id
 * collides with the first. Only invitedBy, activeUntil and customStatus may be null, and
 * customStatus goes through CustomStatusConverter.
 */
@Entity(tableName = "user_details")
@TypeConverters(CustomStatusConverter::class)
data class UserDetailsEntity(
    @PrimaryKey
    @ColumnInfo(name = "user_id")
    val userId: String,
    @ColumnInfo(name = "avatar")
    val avatar: String,
    @ColumnInfo(name = "avatar_full_size")
    val avatarFullSize: String,
    @ColumnInfo(name = "workspace_id")
    val workspaceId: String,
    @ColumnInfo(name = "email")
    val email: String,
    @ColumnInfo(name = "invited_by")
    val invitedBy: String?,
    @ColumnInfo(name = "active_until")
    val activeUntil: Long?,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "role")
    val role: MemberRole,
    @ColumnInfo(name = "status")
    val status: AccountState,
    @ColumnInfo(name = "custom_status")
    val customStatus: CustomStatus?,
    @ColumnInfo(name = "is_alrilia_bot")
    val isAlriliaBot: Boolean,
    @ColumnInfo(name = "is_addon_bot")
    val isAddonBot: Boolean,
    @ColumnInfo(name = "time_zone")
    val timeZone: String,
    @ColumnInfo(name = "snooze")
    val snooze: Long,
    @ColumnInfo(name = "title")
    val title: String,
    @ColumnInfo(name = "phone")
    val phone: String
)
