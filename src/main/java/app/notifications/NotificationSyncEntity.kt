package app.notifications

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The last notification action stored for a key, with the server time of the update that set it.
 */
@Entity(tableName = "notification_sync")
data class NotificationSyncEntity(
    @PrimaryKey @ColumnInfo(name = "eventId") val sslUserId: String,
    @ColumnInfo(name = "eventType") val action: Action,
    @ColumnInfo(name = "timeMillis") val lastServerUpdate: Long,
) {
    enum class Action {
        SHOW_NOTIFICATION,
        CLEAR_NOTIFICATION,
    }
}
