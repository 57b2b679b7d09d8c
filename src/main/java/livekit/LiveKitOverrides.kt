package livekit

import okhttp3.OkHttpClient
import org.webrtc.EglBase
import org.webrtc.VideoDecoderFactory
import org.webrtc.VideoEncoderFactory

/**
 * Data class: equality and copy cover all five fields, audioOptions included.
 */
data class LiveKitOverrides(
    val okHttpClient: OkHttpClient? = null,
    val videoEncoderFactory: VideoEncoderFactory? = null,
    val videoDecoderFactory: VideoDecoderFactory? = null,
    // Always null
    val audioOptions: Nothing? = null,
    val eglBase: EglBase? = null,
)
