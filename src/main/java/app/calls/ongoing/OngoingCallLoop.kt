/*
 * While the given scope is active, rebuilds the service's call notification and reposts it every
 * three seconds.
 */
package app.calls.ongoing

import app.calls.notify.CallNotifications
import com.alrilia.feature.calls.service.ongoing.OngoingCallForegroundService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class OngoingCallLoop(
    private val scope: CoroutineScope,
    private val service: OngoingCallForegroundService,
) {
    suspend operator fun invoke() {
        while (scope.isActive) {
            val notification = CallNotifications.createCallNotification(service)
            val notificationManager = CallNotifications.getNotificationManager(service)
            // Int.hashCode returns 101 itself; reusing one id makes each post replace the last.
            notificationManager.notify(101.hashCode(), notification)
            delay(3000)
        }
    }
}
