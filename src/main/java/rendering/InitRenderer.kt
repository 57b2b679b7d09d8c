package rendering

import livekit.org.webrtc.EglBase
import livekit.org.webrtc.RendererCommon
import videoview.BaseVideoRenderer

/** Sets [renderer] up to draw with the EGL context of its call, reporting to [events]. */
fun initRenderer(renderer: BaseVideoRenderer, eglContext: EglBase.Context, events: RendererCommon.RendererEvents?) {
    renderer.init(eglContext, events)
    renderer.rendering = true
}

@JvmName("initRendererOf")
fun BaseVideoRenderer.initRenderer(eglContext: EglBase.Context, events: RendererCommon.RendererEvents?) =
    initRenderer(this, eglContext, events)
