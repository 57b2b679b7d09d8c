package video

import livekit.org.webrtc.RendererCommon

/** Renderer callbacks of the staging preview, which needs neither of them. */
class RendererEventsListener : RendererCommon.RendererEvents {
    override fun onFirstFrameRendered() {}
    override fun onFrameResolutionChanged(videoWidth: Int, videoHeight: Int, rotation: Int) {}
}
