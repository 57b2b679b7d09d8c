package calls2

import signaling.SdpType

import com.alrilia.feature.calls.api.Sdp

import org.webrtc.SessionDescription

// Anything other than an answer (including a missing type) is sent as an offer.
fun SessionDescription.toSdp(): Sdp {
    val type = if (this.type == SessionDescription.Type.ANSWER) SdpType.ANSWER else SdpType.OFFER
    // The description text is passed into Sdp unchanged.
    return Sdp(type, this.description)
}
