/*
 * Keeps sending a ping request through the repository until the given scope is cancelled.
 */
package app.calls.direct

import app.feature.handlers.Either
import com.alrilia.R
import com.alrilia.core.exception.Failure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Pings the call every 5 seconds while the scope is active and reports failed pings.
internal suspend fun pingJobLoop(scope: CoroutineScope, manager: DirectCallsManager) {
    while (scope.isActive) {
        val result = manager.callsRepository.retryRequest(
            manager.workspaceId,
            manager.activeUserId,
            5,
            manager.callId,
            null
        )
        // Only Failure2 results are reported; any other result is ignored and the loop goes on.
        if (result is Either.Failure2) {
            manager.failureChannel.emit(Failure.CallFailure.CallFailed(R.string.call_ping_error))
        }
        // The delay is also a suspension point, so cancellation can stop the loop here.
        delay(5000L)
    }
}
