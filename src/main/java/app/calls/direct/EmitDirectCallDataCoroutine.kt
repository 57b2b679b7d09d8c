/*
 * Publishes the given call data as the manager's current call state.
 */
package app.calls.direct

import call.model.CallData

internal fun emitDirectCallData(manager: DirectCallsManager, data: CallData) {
    manager.callStateFlow.value = data
}
