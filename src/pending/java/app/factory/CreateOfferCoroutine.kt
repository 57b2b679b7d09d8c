/*
 * Runs one offer round of negotiation: waits for the data channel when this side initiates,
 * creates an offer, sets it as the local description, then sends it out as an SDP update.
 * isNegotiating stays true for the round and is cleared on each return path.
 */
package app.factory

import app.calls.direct.DirectCallsManager
import calls2.toSdp
import com.alrilia.feature.calls.api.SdpUpdate
import com.alrilia.feature.calls.api.Transceiver
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import result.Result

internal suspend fun DirectCallsManager.createOffer() {
    val channel = dataChannel
    if (isInitiator) {
        waitForChannelOpen()
    }
    isNegotiating = true

    val offer = suspendCoroutine { cont ->
        peerConnection?.createOffer(SessionDescriptionObserver(cont), constraints.offerConstraints)
    }
    if (offer is Result.Failure) {
        notifyError()
        isNegotiating = false
        return
    }

    if (offer !is Result.Success) {
        isNegotiating = false
        return
    }
    val offerValue = offer.value
    val setLocal = suspendCoroutine { cont ->
        peerConnection?.setLocalDescription(SetDescriptionObserver(cont), offerValue)
    }
    if (setLocal is Result.Failure) {
        notifyError()
        isNegotiating = false
        return
    }

    (setLocal as? Result.Success)?.let {
        retryCount = 0
        val sdp = offerValue.toSdp()
        val sdpUpdate = SdpUpdate(sdp)
        scope.launch { updateSdp(sdpUpdate) }
        val transceiver = Transceiver("0", "1", "2")
        callsRepository.updateTransceiver(workspaceId, callId, userId, transceiver)
    }
    isNegotiating = false
}
