package app.calls3

import app.calls.notification.createCallNotification
import app.calls.notification.getNotificationManager
import com.alrilia.feature.calls.service.ongoing.OngoingCallForegroundService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class StartOngoingCallJob(private val service: OngoingCallForegroundService) {
    suspend operator fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            val notification = service.createCallNotification()

            // Int.hashCode() returns the value itself, so the id is always 101 and each post
            // replaces the previous notification.
            service.getNotificationManager().notify(101.hashCode(), notification)

            // Reposts every three seconds until the scope is cancelled.
            delay(3000)
        }
    }
}
