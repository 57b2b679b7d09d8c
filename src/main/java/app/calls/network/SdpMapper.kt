package app.calls.network

import signaling.SdpType
import com.alrilia.feature.calls.api.Sdp
import livekit.org.webrtc.SessionDescription

// Any type other than ANSWER (including a missing one) is sent as OFFER.
fun SessionDescription.toSdp(): Sdp {
    val sdpType = when (type) {
        SessionDescription.Type.ANSWER -> SdpType.ANSWER
        else -> SdpType.OFFER
    }
    // The description is passed through unchanged; only the type is mapped.
    return Sdp(sdpType, description)
}
