/*
 * Pings the call through the repository about every five seconds while the coroutine stays active;
 * each failed ping emits a CallFailed event, and the loop keeps going afterwards.
 */
package app.factory

import app.calls.direct.DirectCallsManager
import com.alrilia.R
import com.alrilia.core.exception.Failure
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import result.Result

internal suspend fun DirectCallsManager.pingLoop() {
    while (currentCoroutineContext().isActive) {
        val result = callsRepository.pingCall(workspaceId, callId, userId, 5)
        if (result is Result.Failure) {
            failureEvents.emit(Failure.Feature.CallFailed(R.string.call_ping_error))
        }
        delay(5000)
    }
}
