package app.factory

import app.calls.direct.DirectCallsManager
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Reports the connection every five seconds while the job is active
internal suspend fun DirectCallsManager.connectedJob() {
    while (currentCoroutineContext().isActive) {
        callsRepository.connected(workspaceId, userId, callId)
        // Cancelling the job ends the loop at this delay or at the next check.
        delay(5000)
    }
}
