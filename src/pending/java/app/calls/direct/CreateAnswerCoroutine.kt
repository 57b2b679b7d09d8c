/*
 * Builds an SDP answer, applies it as the local description, then sends it along with the current
 * transceiver mids to the server; a failure at either step schedules an ICE restart instead.
 */
package app.calls.direct

import app.calls.network.SdpMapper
import app.feature.handlers.Either
import com.alrilia.feature.calls.api.SdpUpdate
import com.alrilia.feature.calls.api.Transceiver
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine
import livekit.org.webrtc.SessionDescription

internal suspend fun createAnswerCoroutine(manager: DirectCallsManager) {
    // Suspends until the observer resumes with an Either, turning the callback API into a
    // sequential step.
    val createResult = suspendCoroutine { cont ->
        manager.peerConnection?.createAnswer(CreateSdpObserver(cont), manager.peerFactoryProvider.mediaConstraints)
    }
    if (createResult is Either.Success) {
        val description = createResult.value as SessionDescription
        val setResult = suspendCoroutine { cont ->
            manager.peerConnection?.setLocalDescription(SetSdpObserver(cont), description)
        }
        if (setResult is Either.Success) {
            // A fully applied answer resets the ICE retry counter.
            manager.iceRetryCount = 0
            val updateSdp = SdpUpdate(SdpMapper.toSdp(description))
            // This runs in its own coroutine, so the transceiver update below does not wait for
            // it.
            manager.callScope.launch { directCallsUpdateSdp(manager, updateSdp) }
            val currentInfo = manager.currentCallInfo
            manager.callsRepository.updateTransceiver(
                manager.workspaceId,
                manager.activeUserId,
                manager.callId,
                Transceiver(currentInfo.audioMid, currentInfo.videoMid, currentInfo.screenSharingMid)
            )
        } else {
            manager.scheduleIceRestart()
        }
    } else {
        manager.scheduleIceRestart()
    }
}
