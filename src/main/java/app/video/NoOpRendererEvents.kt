/*
 * Renderer event listener whose two callbacks ignore first-frame and resolution-change
 * notifications.
 */
package app.video

import livekit.org.webrtc.RendererCommon

class NoOpRendererEvents : RendererCommon.RendererEvents {
    override fun onFirstFrameRendered() { }
    override fun onFrameResolutionChanged(videoWidth: Int, videoHeight: Int, rotation: Int) { }
}
