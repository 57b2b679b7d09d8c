package app.notifications

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A notification shown on this device, kept so old ones can be deleted by age.
 */
@Entity(tableName = "local_notifications")
data class NotificationEntity(
    @PrimaryKey val id: String,
    val updatedAtTimestampMilli: Long,
)
