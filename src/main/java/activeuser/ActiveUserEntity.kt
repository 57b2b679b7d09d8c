/*
 * Room entity for the activeuser table, with one row per userId primary key. The status, role and
 * customStatus columns hold non-primitive types, so Room needs type converters to store them.
 */
package activeuser

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.entities.AccountStatus
import app.entities.WorkspaceMemberRole
import com.alrilia.feature.custom_status.api.CustomStatus

/**
 * This table name must match the literal in every ActiveUserDao query.
 */
@Entity(
    tableName = "activeuser",
)

data class ActiveUserEntity(
    @PrimaryKey
    val userId: String,
    val name: String,
    val workspaceId: String,
    val status: AccountStatus,
    val invitedBy: String?,
    val activeUntil: Long?,

    val customStatus: CustomStatus?,

    val avatarFullSize: String,
    val avatarScaledPath: String,
    val role: WorkspaceMemberRole,
    val email: String,
    val timeZoneId: String,
    val title: String?,
    val phone: String?,
    val broadcastWarningShownTs: Long?,
    val automaticallyTimeZone: Boolean,
)
