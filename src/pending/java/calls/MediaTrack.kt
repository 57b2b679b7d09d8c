package calls

import app.di.calls.e0_2
import io.livekit.android.room.track.VideoTrack as h0_2
import org.webrtc.EglBase
import org.webrtc.VideoTrack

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
        val track: h0_2?,
        val config: e0_2
    ) : MediaTrack()

    /**
     * Releases only the wrapped track, and a null track makes this a no-op. The config context is
     * never released here.
     */
    fun dispose() {
        when (this) {
            is LiveKitTrack -> {
                track?.a()
            }
            is WebRtcTrack -> track?.dispose()
        }
    }
}
