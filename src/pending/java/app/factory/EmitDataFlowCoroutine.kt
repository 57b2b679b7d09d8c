/*
 * Pushes a new call UI state into the manager's callData flow.
 */
package app.factory

import app.calls.direct.DirectCallsManager
import calls.CallDataUi

internal suspend fun DirectCallsManager.emitDataFlow(data: CallDataUi) {
    callData.emit(data)
}
