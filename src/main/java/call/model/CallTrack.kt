package call.model

import io.livekit.android.room.Room
import livekit.org.webrtc.EglBase
import livekit.org.webrtc.VideoTrack
import io.livekit.android.room.track.VideoTrack as LiveKitVideoTrack

/**
 * Holds a voip track ([WebRtcTrack]) or a livekit track ([LiveKitTrack]).
 */
sealed class CallTrack {
    abstract val keepRatio: Boolean

    /**
     * Representation of WebRTC track.
     */
    data class WebRtcTrack(
        val mirror: Boolean,
        override val keepRatio: Boolean,
        val track: VideoTrack?,
        val config: EglBase.Context,
    ) : CallTrack() {
        val videoTrack: VideoTrack? get() = track
        val eglContext: EglBase.Context get() = config
    }

    data class LiveKitTrack(
        val mirror: Boolean,
        override val keepRatio: Boolean,
        val track: LiveKitVideoTrack?,
        val config: Room,
    ) : CallTrack() {
        /** The same track under the names the group call's tiles give its parts. */
        constructor(room: Room, track: LiveKitVideoTrack?, mirrored: Boolean, keepVideoTrackRatio: Boolean) :
            this(mirrored, keepVideoTrackRatio, track, room)
    }

    /**
     * Frees the track. Both kinds of track use dispose(). A null track
     * is skipped, so this is a no-op without one.
     */
    fun release() {
        when (this) {
            is LiveKitTrack -> {
                track?.dispose()
            }
            is WebRtcTrack -> {
                track?.dispose()
            }
        }
    }
}
