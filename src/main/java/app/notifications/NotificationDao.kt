/*
 * Declares suspending Room operations on the notification_sync table, keyed by eventId. The same
 * rows are read two ways: as NotificationEntity through column aliases, and as
 * NotificationSyncEntity through SELECT *.
 */
package app.notifications

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface NotificationDao {

    /**
     * The aliases map eventId and timeMillis onto NotificationEntity's id and
     * updatedAtTimestampMilli. Returns null when no row matches.
     */
    @Query("SELECT eventId AS id, timeMillis AS updatedAtTimestampMilli FROM notification_sync WHERE eventId = :id")
    suspend fun findNotificationById(id: String): NotificationEntity?

    @Insert(entity = NotificationEntity::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNotification(id: String)

    /**
     * Room matches the row by the entity's primary key. If no row has that key, nothing is
     * updated.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateNotification(notificationEntity: NotificationEntity)

    /**
     * Deletes only rows that are strictly older, so a row whose timeMillis equals before is kept.
     */
    @Query("DELETE FROM notification_sync WHERE timeMillis < :before")
    suspend fun deleteBefore(before: Long)

    @Query("SELECT * FROM notification_sync WHERE eventId = :id")
    suspend fun getById(id: String): NotificationSyncEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: NotificationSyncEntity)

    @Query("DELETE FROM notification_sync WHERE eventId = :id")
    suspend fun deleteById(id: String)
}
