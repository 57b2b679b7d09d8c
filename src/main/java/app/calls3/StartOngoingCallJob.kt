/*
 * Repeatedly rebuilds the call notification for the foreground service and reposts it every three
 * seconds until the given scope is no longer active.
 */
package app.calls3

import app.calls.notify.CallNotifications.createCallNotification
import app.calls.notify.CallNotifications.getNotificationManager
import com.alrilia.feature.calls.service.ongoing.OngoingCallForegroundService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class StartOngoingCallJob(private val service: OngoingCallForegroundService) {
    suspend operator fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            val notification = createCallNotification(service)

            // 101.hashCode() is just 101, so each post replaces the previous notification instead
            // of adding another.
            getNotificationManager(service).notify(101.hashCode(), notification)

            // delay also stops the loop by throwing when the scope is cancelled.
            delay(3000)
        }
    }
}
