package call.model

import io.livekit.android.room.Room
import livekit.org.webrtc.EglBase
import livekit.org.webrtc.VideoTrack
import tn.VideoTrack2

/**
 * Holds a voip track ([WebRtcTrack]) or a livekit track ([LiveKitTrack]).
 */
internal sealed class CallTrack {
    abstract val keepRatio: Boolean

    /**
     * Representation of WebRTC track.
     */
    data class WebRtcTrack(
        val mirror: Boolean,
        override val keepRatio: Boolean,
        val track: VideoTrack?,
        val config: EglBase.Context,
    ) : CallTrack()

    data class LiveKitTrack(
        val mirror: Boolean,
        override val keepRatio: Boolean,
        val track: VideoTrack2?,
        val config: Room,
    ) : CallTrack()

    /**
     * Frees the track. LiveKit tracks use release() and WebRTC tracks use dispose(). A null track
     * is skipped, so this is a no-op without one.
     */
    fun release() {
        when (this) {
            is LiveKitTrack -> {
                track?.release()
            }
            is WebRtcTrack -> {
                track?.dispose()
            }
        }
    }
}
