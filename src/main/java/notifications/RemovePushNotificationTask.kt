/*
 * Removes a channel's message notification once NotificationSync.clearStaleNotification reports
 * success, and drops the channel's dynamic shortcut. The rest of the notification's group is
 * cancelled too when only a few remain in it.
 */
package notifications

import androidx.core.content.pm.ShortcutManagerCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal class RemovePushNotificationTask(
    private val notificationSync: NotificationSync,
    private val channelId: String,
    private val maxNotificationId: Long?
) {

    suspend fun execute(
    ) {
        // A false result for this channel and maxNotificationId leaves the notifications and the
        // shortcut untouched.
        val removeSuccess = notificationSync.clearStaleNotification(channelId, maxNotificationId)
        if (!removeSuccess) {
            return
        }
        // Failures while reading or cancelling notifications, or while removing the shortcut, are
        // logged to Crashlytics rather than thrown.
        try {
            val activeNotifications = notificationSync.getNotificationManager().activeNotifications

            // This matches the id display() posts for a channel-level notification, the hash of
            // channelId.
            val notificationTag = activeNotifications.find { it.id == channelId.hashCode() }

            // cancel the message notifications
            val stillActiveNotifications =
                notificationSync.getNotificationManager().activeNotifications.filter {
                    it.groupKey == notificationTag?.groupKey
                }

            // Two or fewer in the group, such as this notification plus its summary, means the
            // group is emptying, so all of them are cancelled. Otherwise only this channel's
            // notification is cancelled.
            if (stillActiveNotifications.size <= 2) {
                stillActiveNotifications.forEach {
                    notificationSync.getNotificationManager().cancel(it.id)
                }
            } else {
                notificationSync.getNotificationManager().cancel(
                    channelId.hashCode()
                )
            }

            val context = notificationSync.context
            ShortcutManagerCompat.removeDynamicShortcuts(context, listOf(channelId))
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
