/*
 * Converts between NotificationRecord and NotificationSyncEntity rows through the DAO. Enum values
 * are copied by constant name in both directions, and record.id is stored as sslUserId.
 */
package app.notifications

/**
 * Holds the DAO and reads and writes notification records through its notification_sync rows.
 */
class NotificationRepository(val notifDao: NotificationDao) {

    /**
     * Returns null when no row has this eventId. valueOf throws if the stored action name has no
     * matching Type constant.
     */
    suspend fun getNotificationRecord(id: String): NotificationRecord? =
        notifDao.getById(id)?.let {
            NotificationRecord(it.sslUserId, NotificationRecord.Type.valueOf(it.action.name), it.lastServerUpdate)
        }

    suspend fun saveNotificationRecord(record: NotificationRecord) {
        // With REPLACE, a row that has the same primary key is overwritten instead of failing the
        // insert.
        notifDao.insert(
            NotificationSyncEntity(
                sslUserId = record.id,
                action = NotificationSyncEntity.Action.valueOf(record.type.name),
                lastServerUpdate = record.timestampMilli,
            )
        )
    }
}
