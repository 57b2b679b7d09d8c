package livekit

import app.di.calls.r_2
import org.webrtc.PeerConnection

data class ConnectOptions @JvmOverloads constructor(
    val autoSubscribe: Boolean = true,
    val iceServers: List<PeerConnection.IceServer>? = null,
    val rtcConfig: PeerConnection.RTCConfiguration? = null,
    val audio: Boolean = false,
    val video: Boolean = false,
    val protocolVersion: r_2 = r_2.v9
) {
    /**
     * Declared in the body, so excluded from data-class equals, hashCode, copy and toString.
     */
    var reconnectPending: Boolean = false
    var sessionToken: String? = null
}
