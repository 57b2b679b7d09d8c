/*
 * Builds an SDP offer, applies it locally, then sends it with fixed transceiver mids; the
 * makingOffer flag stays set for the whole attempt, and any failure schedules an offer retry.
 */
package app.calls.direct

import app.calls.network.SdpMapper
import app.feature.handlers.Either
import com.alrilia.feature.calls.api.SdpUpdate
import com.alrilia.feature.calls.api.Transceiver
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine
import livekit.org.webrtc.DataChannel
import livekit.org.webrtc.SessionDescription

internal suspend fun createOfferCoroutine(manager: DirectCallsManager) {
    val dataChannel: DataChannel = manager.dataChannel
    // Set before any await so other code can see that an offer is in progress; it is cleared at
    // the end after both the success and the failure branches.
    manager.makingOffer = true
    val createResult = suspendCoroutine { cont ->
        manager.peerConnection?.createOffer(CreateSdpObserver(cont), manager.peerFactoryProvider.mediaConstraints)
    }
    if (createResult is Either.Success) {
        val description = createResult.value as SessionDescription
        val setResult = suspendCoroutine { cont ->
            manager.peerConnection?.setLocalDescription(SetSdpObserver(cont), description)
        }
        if (setResult is Either.Success) {
            manager.offerRetryCount = 0
            val updateSdp = SdpUpdate(SdpMapper.toSdp(description))
            manager.callScope.launch { directCallsUpdateSdp(manager, updateSdp) }
            // Unlike the answer path, these mids are fixed literals rather than values taken from
            // currentCallInfo.
            manager.callsRepository.updateTransceiver(
                manager.workspaceId,
                manager.activeUserId,
                manager.callId,
                Transceiver("0", "1", "2")
            )
        } else {
            manager.scheduleOfferRetry()
        }
    } else {
        manager.scheduleOfferRetry()
    }
    manager.makingOffer = false
}
