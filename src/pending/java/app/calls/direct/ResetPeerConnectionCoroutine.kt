/*
 * Tears down the current peer connection and its state, restarts the end-call timer, then rebuilds
 * the connection after a short pause.
 */
package app.calls.direct

import com.alrilia.feature.calls.model.data_channel.CurrentCallInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun resetPeerConnection(manager: DirectCallsManager) {
    // The old timer job is cancelled first so only one end-call timer runs.
    manager.scopeJob?.cancel()
    manager.scopeJob = manager.callScope.launch { directCallsEndCallTimer(manager) }
    manager.videoTracksById.clear()
    manager.currentCallInfo = CurrentCallInfo(null, null, null, false, false, false)
    manager.updateRemoteTracks()
    manager.peerConnection?.dispose()
    manager.peerConnection = null
    manager.dataChannelStore.reset()
    manager.joining = true
    manager.cameraTrackAdded = false
    if (manager.isScreenSharing()) {
        manager.stopScreenShare()
    }
    delay(500)
    manager.setupPeerConnection()
}
