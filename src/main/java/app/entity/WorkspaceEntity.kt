/*
 * Stores the name, optional avatar, notification settings and identifier of each workspace.
 */
package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id is the key, and avatar, notification_settings and unique_identifier may be null, while
 * name may not.
 */
@Entity(tableName = "workspace")
data class WorkspaceEntity(
    @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "avatar") val avatar: String?,
    @ColumnInfo(name = "notification_settings") val notificationSettings: String?,
    @ColumnInfo(name = "unique_identifier") val uniqueIdentifier: String?
)
