/*
 * Waits five seconds, then calls updateCallState(true) on the manager.
 */
package app.factory

import app.calls.direct.DirectCallsManager
import kotlinx.coroutines.delay

private suspend fun DirectCallsManager.startEndCallTimer() {
    delay(5000)
    updateCallState(true)
}
