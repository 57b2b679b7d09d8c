/*
 * Takes the call back to a blank state and starts it again: restarts the ping loop, drops queued
 * candidates, publishes empty call info, disposes the peer connection and stops the timer before
 * restartCall.
 */
package app.factory

import app.calls.direct.DirectCallsManager
import com.alrilia.feature.calls.model.data_channel.CurrentCallInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun DirectCallsManager.resetPeerConnection() {
    pingJob?.cancel()
    pingJob = scope.launch { pingLoop() }
    pendingCandidates.clear()
    currentCallInfo = CurrentCallInfo(null, null, null, false, false, false)
    publishCallInfo()
    peerConnection?.dispose()
    peerConnection = null
    iceBatch.cancel()
    isResetting = true
    isStarted = false
    if (isCallActive) stopCallTimer()
    delay(500L)
    restartCall()
}
