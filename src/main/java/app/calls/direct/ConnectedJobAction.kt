/*
 * Sends a connected-continuation request for the manager's current call every five seconds until
 * the given scope stops being active.
 */
package app.calls.direct

import app.annotations2.safeWebRequest
import app.calls.repository.ConnectedContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class ConnectedJobAction(private val manager: DirectCallsManager) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        while (coroutineScope.isActive) {
            // Manager fields are read again on each pass, so a new callId is used by the next
            // request; the call id goes in as roomId and callId stays null.
            safeWebRequest(
                ConnectedContinuation(
                    repository = manager.callsRepository,
                    workspaceId = manager.workspaceId,
                    accountId = manager.activeUserId,
                    roomId = manager.callId,
                    callId = null,
                )
            )
            delay(5000L)
        }
    }
}
