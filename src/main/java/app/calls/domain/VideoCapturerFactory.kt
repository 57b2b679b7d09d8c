/*
 * Creates one camera capturer and one surface texture helper at construction time, for use by
 * other code. It picks a front-facing camera or else the first device. The helper runs on its own
 * named thread and shares the provider's EGL context.
 */
package app.calls.domain

import android.content.Context
import app.calls.direct.PeerConnectionFactoryProvider
import javax.inject.Inject
import livekit.org.webrtc.Camera2Enumerator
import livekit.org.webrtc.CameraVideoCapturer
import livekit.org.webrtc.SurfaceTextureHelper

class VideoCapturerFactory @Inject constructor(
    private val appContext: Context,
    val peerFactoryProvider: PeerConnectionFactoryProvider
) {
    val capturer: CameraVideoCapturer
    val surfaceTextureHelper: SurfaceTextureHelper

    init {
        val cameraEnumerator = Camera2Enumerator(appContext)
        // Prefer a front-facing camera, otherwise take the first one
        val deviceName = cameraEnumerator.deviceNames.find { cameraEnumerator.isFrontFacing(it) }
            ?: cameraEnumerator.deviceNames.first()

        capturer = cameraEnumerator.createCapturer(deviceName, null)
        surfaceTextureHelper = SurfaceTextureHelper.create(
            "VideoSurfaceTextureHelperThread",
            peerFactoryProvider.eglBaseContext
        )
    }
}
