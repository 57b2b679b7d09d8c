/*
 * Creates a local SDP answer, sets it as the local description, then sends it in the background
 * and reports the transceiver mids. Both WebRTC steps are bridged through suspendCoroutine, and a
 * failure at either calls handleFailure and returns early.
 */
package app.factory

import app.calls.direct.DirectCallsManager
import calls2.toSdp
import com.alrilia.feature.calls.api.SdpUpdate
import com.alrilia.feature.calls.api.Transceiver
import kotlinx.coroutines.launch
import result.Result
import kotlin.coroutines.suspendCoroutine

internal suspend fun DirectCallsManager.createAnswer() {
    if (isInitiator) prepare()

    val createResult = suspendCoroutine { continuation ->
        peerConnection?.createAnswer(SessionDescriptionObserver(continuation), answerOptions.constraints)
    }

    val description = when (createResult) {
        is Result.Success -> createResult.value

        is Result.Failure -> {
            handleFailure()
            return
        }
    }

    val setResult = suspendCoroutine { continuation ->
        peerConnection?.setLocalDescription(SetDescriptionObserver(continuation), description)
    }

    when (setResult) {
        is Result.Success -> { //Not needed
        }

        is Result.Failure -> {
            handleFailure()
            return
        }
    }

    // Reset only once both WebRTC steps have succeeded.
    retryCount = 0
    val sdpUpdate = SdpUpdate(description.toSdp())
    // Launched on scope so the transceiver update below does not wait for the SDP upload.
    scope.launch {
        updateSdpCoroutine(sdpUpdate)
    }

    val transceiver = with(currentCallInfo) {
        Transceiver(audioMid, videoMid, screenShareMid)
    }

    callsRepository.updateTransceiver(workspaceId, userId, callId, transceiver)
}
