/*
 * Cancels one message's notification when the manager allows it, clearing the whole group if it is
 * small, and catches any failure along the way.
 */
package app.notifications2

class RemovePushNotificationCoroutine(
    private val manager: NotificationsManager,
    private val messageId: String,
    private val timestamp: Long?,
) {

    suspend fun run() {
        // Nothing happens unless shouldDeleteNotification returns true for this message and
        // timestamp.
        if (manager.shouldDeleteNotification(messageId, timestamp)) {
            try {
                val notificationId = messageId.hashCode()
                // If no active notification has this id, groupKey is null and the filter below
                // keeps only entries whose key is null.
                val groupKey = manager.notificationManager
                    .activeNotifications
                    .firstOrNull { it.id == notificationId }
                    ?.groupKey
                val groupNotifications = manager.notificationManager
                    .activeNotifications
                    .filter { it.groupKey == groupKey }
                // A group of at most two entries (the message and its summary) is cleared completely
                if (groupNotifications.size <= 2) {
                    groupNotifications.forEach { manager.notificationManager.cancel(it.id) }
                } else {
                    // In a larger group only this message's entry is removed, leaving the summary
                    // and the other messages.
                    manager.notificationManager.cancel(notificationId)
                }
                l0.e_2.e(
                    manager.context,
                    a2.b_2.C(messageId).filter { it.isNotEmpty() },
                )
            } catch (e: Exception) {
                // Exceptions are caught here, so run still returns normally.
                tb.c_2.a().b(e)
            }
        }
    }
}
