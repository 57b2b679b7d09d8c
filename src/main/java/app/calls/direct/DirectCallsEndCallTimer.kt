/*
 * Waits five seconds, then ends the call through the manager, passing true.
 */
package app.calls.direct

import kotlinx.coroutines.delay

class DirectCallsEndCallTimer(
    private val manager: DirectCallsManager
) {
    suspend operator fun invoke() {
        delay(timeMillis = 5_000)
        manager.endCall(true)
    }
}
