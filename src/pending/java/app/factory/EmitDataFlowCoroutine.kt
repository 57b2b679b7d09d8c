package app.factory

import calls.CallDataUi

internal suspend fun DirectCallsManager.emitDataFlow(data: CallDataUi) {
    // Suspends until callData accepts the value.
    callData.emit(data)
}
