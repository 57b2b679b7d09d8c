/*
 * Wraps a video track from either WebRTC or LiveKit, together with its mirror and aspect-ratio
 * flags. A renderer reads the flags through one shared type and calls dispose when the track is no
 * longer shown.
 */
package calls

import io.livekit.android.room.track.VideoTrack as LiveKitVideoTrack
import livekit.org.webrtc.EglBase
import livekit.org.webrtc.VideoTrack

sealed class MediaTrack {
    abstract val mirror: Boolean
    abstract val keepRatio: Boolean

    data class WebRtcTrack(
        override val mirror: Boolean,
        override val keepRatio: Boolean,
        val track: VideoTrack?,
        val config: EglBase.Context
    ) : MediaTrack()

    data class LiveKitTrack(
        override val mirror: Boolean,
        override val keepRatio: Boolean,
        val track: LiveKitVideoTrack?,
        val config: EglBase.Context
    ) : MediaTrack()

    /**
     * Dispatches on the subtype and disposes the track only if it is non-null; config is not
     * released here.
     */
    fun dispose() {
        when (this) {
            is LiveKitTrack -> {
                track?.dispose()
            }
            is WebRtcTrack -> track?.dispose()
        }
    }
}

/* The call tile's names for a track's flags. */
val MediaTrack.isMirror: Boolean get() = mirror
/**
 * Both extensions only forward to the abstract properties.
 */
val MediaTrack.isKeepRatio: Boolean get() = keepRatio
